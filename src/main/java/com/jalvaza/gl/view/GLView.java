/*
 * A node in a 3D view tree that keeps its children in a growable array, measures and lays them out
 * with packed size specs, builds local and world matrices from translation, pivot, rotation and
 * scale, and keeps a world-space box for hit testing. It also turns Android MotionEvents into
 * active state, taps, double taps and clicks. Measure and layout state travels through bit flags:
 * requestRender and forceMeasure force the next measure, measure marks the view for layout, and
 * layout clears both. invalidate marks a whole subtree so that updateWorldMatrix and
 * refreshHitTest recompute, and a parent's world matrix must be current before a child's is
 * rebuilt. Touch events enter dispatchTouchEvent, which picks one child per gesture by z-order and
 * hit box and forwards later events to it, or handles them itself in handleTouch, posting tap,
 * long-press and click tasks to the engine's Handler.
 */
package com.jalvaza.gl.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.layout.gravity.MeasureSpecs;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;
import engine.math.vector.Vector3Ref;
import engine.scene.math.culling.Frustum;
import engine.scene.node.bounds.HitTester;
import engine.scene.node.bounds.TransformNode;

import java.util.Arrays;

/**
 * 显示对象
 */
public class GLView implements RenderRequester {

	/**
	 * Read once when the class loads; isDoubleTap compares the time between an up and the next
	 * down against it.
	 */
	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration
			.getDoubleTapTimeout();
	/**
	 * One comparator shared by every view; dispatchTouchEvent sorts a reversed copy of the
	 * children with it, so its order decides which child is offered a down first.
	 */
	private static ZOrderComparator<GLView> Z_ORDER_COMPARATOR = new ZOrderComparator<GLView>();

	/**
	 * Set by attachParent or setParent; getName, requestRender and updateWorldMatrix walk upward
	 * through it, and removeFromParent casts it to GLView.
	 */
	protected RenderRequester parent;
	public RenderLifecycle engine;
	/**
	 * Null until the first insert; slots 0 to childCount-1 hold the children in order, and the
	 * capacity grown by ensureChildCapacity can exceed childCount.
	 */
	private GLView[] children;
	public int childCount = 0;
	/**
	 * Set by setRoot or propagateRootView; while it is set, getDistanceZ returns the root's value
	 * instead of this view's.
	 */
	protected GLView rootView;
	protected boolean hitBoxVisible = false;
	/**
	 * Cleared on every down; if it is set when the up arrives, handleTouch posts no click.
	 */
	boolean pressed = false;
	/**
	 * Created lazily by ensureTransform; while it is null the getters report scale 1 and
	 * translation 0, and getTransformMatrix returns null.
	 */
	private TransformState transformState;
	/**
	 * Changed only through setChildrenChanged; refreshHitTest reads it to decide whether
	 * children's boxes join this view's box.
	 */
	private boolean childrenChanged = false;
	// 本地矩阵
	protected Matrix4 localTransform;
	// 世界矩阵
	protected Matrix4 worldTransform = new Matrix4();
	// 本地位置
	protected Vector3 position = new Vector3(0.0F, 0.0F, 0.0F);
	protected String name;
	/**
	 * Bits used in this class: the low two bits hold visibility, 0x08 marks the hit box stale,
	 * 0x40 clickable, 0x80 long-clickable, 0x4000 world matrix stale, 0x8000 culling disabled.
	 */
	int flags = 0;
	/**
	 * Bits used in this class: 0x1 active, 0x4 layout pending, 0x20 set by the pivot setters,
	 * 0x100 measured size set, 0x200 measure forced or render requested, 0x400 touchable, 0x800
	 * capture touch, 0x1000 hit box transformed by the full world matrix.
	 */
	private int privateFlags = 0;

	private Object tag;

	// The animation last started through addRenderTask
	private AnimationEvent animation;

	/**
	 * Float.MIN_VALUE is the smallest positive float, so the default is just above zero, not
	 * negative.
	 */
	private float distanceZ = Float.MIN_VALUE;
	/**
	 * Copies of the translation given to setLocalTranslation or setLocalTransform, returned by the
	 * getLocalTranslation getters without reading the matrix.
	 */
	private float posX;
	private float posY;
	private float posZ;
	/**
	 * Spacing along width, height and depth; measureChild subtracts this view's margin plus
	 * padding on each axis from the space handed to every child.
	 */
	protected int leftMargin;
	protected int leftPadding;
	protected int topMargin;
	protected int topPadding;
	protected int frontMargin;
	protected int frontPadding;
	protected int layoutId;
	protected LayoutParams layoutParams;
	protected int measuredWidth;
	protected int measuredHeight;
	protected int measuredDepth;
	/**
	 * When true, layout skips onLayout for this view but still lays out its children.
	 */
	private boolean layoutDone;

	/**
	 * The spec from the previous measure call; measure skips onMeasure when all three specs repeat
	 * and no forced measure is pending.
	 */
	private int lastMeasureWidth;

	private int lastMeasureHeight;

	private int lastMeasureDepth;

	protected ShapeVisitor clickListener;

	protected ShapeFilter touchListener;
	protected TouchListener gestureDetector;

	protected TouchHandler gestureListener;
	/**
	 * The tap, long-press and click tasks are created on first use and reused; cancelPress and
	 * cancelLongPress remove them from the engine's Handler.
	 */
	private ViewUpdater clickTask;
	private TapTask tapTask;
	private LongPressTask longPressTask;
	/**
	 * Position of the last down; a move farther than the touch slop from it on either axis sets
	 * moved, which suppresses the click.
	 */
	private float downX, downY;
	private boolean moved;
	protected boolean longPressed;
	private boolean hasClipRect = false;
	/**
	 * This view's own Rect, filled by copying; hasClipRect tracks whether it is non-null.
	 */
	private Rect clipRect;
	private Task normalTexture;
	private Task pressedTexture;
	/**
	 * Copies taken with MotionEvent.obtain and owned by this view; each is recycled when replaced.
	 * The previous down and up feed the double-tap check.
	 */
	private MotionEvent downEvent;
	private MotionEvent upEvent;

	/**
	 * The view receiving the rest of the current gesture: a child picked on down, or this view
	 * when capture claimed it. Null between gestures.
	 */
	protected GLView touchTarget;

	/**
	 * When set, handleTouch passes every event to it and does nothing else.
	 */
	protected GLView touchDelegate;

	// 用世界矩阵更新碰撞盒子
	private HitTester hitTester = new TransformNode();
	/**
	 * A box from position to position plus measured size, set by setMeasuredSize or copied from
	 * the mesh bounds in setShape; refreshHitTest copies it into hitTester before moving it to
	 * world space.
	 */
	protected TransformNode worldMatrix = new TransformNode();

	protected RenderItem shape;

	private RenderItem hitBoxShape;
	/**
	 * Scratch matrix shared by updateWorldMatrix and updateTransform, so the two must not
	 * interleave their use of it.
	 */
	private Matrix4f tempMatrix = new Matrix4f();

	public GLView() {
		this(null, null);
	}

	public GLView(RenderItem shape) {
		this(null, shape);
	}

	public GLView(String name) {
		this(name, null);
	}

	/**
	 * setShape is called only for a non-null shape, because it reads the shape's current view
	 * before attaching it; the name may be null.
	 */
	public GLView(String name, RenderItem shape) {
		// 可点击、可长按、碰撞盒待更新
		flags = 0x40 | 0x80 | 0x08;
		// 可接收触摸
		privateFlags = 0x400;
		if (shape != null) {
			setShape(shape);
		}
		setName(name);
	}

	/**
	 * Collapses the box to one point: min and max both receive the matrix translation, so the box
	 * has no extent until child boxes are merged into it.
	 */
	private static void applyTranslation(TransformNode fromNode,
			Matrix4f paramVector3) {
		Vector3Ref localVector31 = fromNode.getMin();
		Vector3Ref localVector32 = fromNode.getMax();
		localVector31.set(paramVector3.getTranslationX(),
				paramVector3.getTranslationY(), paramVector3.getTranslationZ());
		localVector32.set(paramVector3.getTranslationX(),
				paramVector3.getTranslationY(), paramVector3.getTranslationZ());
	}

	/**
	 * Values within plus or minus 1e-5 count as zero; for example a rotation of 0.000005 adds no
	 * rotation matrix in updateTransform.
	 */
	private static boolean isNonZero(float paramFloat) {
		return (paramFloat < -1.0E-005F) || (paramFloat > 1.0E-005F);
	}

	/**
	 * A second down is a double tap when it comes no later than DOUBLE_TAP_TIMEOUT after the first
	 * up and lies within the engine's slop of the first down. Example with a slop of 16: downs at
	 * (100, 200) and (110, 205) give deltas of -10 and -5, and 100 + 25 = 125 is below 256, so it
	 * counts.
	 */
	private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
			MotionEvent secondDown) {
		boolean isDoubleTap = false;
		long time = secondDown.getEventTime() - firstUp.getEventTime();
		if (time <= DOUBLE_TAP_TIMEOUT) {
			float slop = getEngine().getRenderEngine().getDoubleTapSlop();
			int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
			int deltaY = (int) firstDown.getY() - (int) secondDown.getY();

			isDoubleTap = (deltaX * deltaX + deltaY * deltaY < slop * slop);
		}
		return isDoubleTap;
	}

	/**
	 * If the child holds the current gesture, a ReleaseTask stamped with the current uptime is
	 * posted before the child is detached. detachEngine runs first so pending tasks are removed
	 * while the child still has its engine.
	 */
	private void releaseChild(GLView child) {
		if (touchTarget == child) {
			long now = SystemClock.uptimeMillis();
			engine.post(new ReleaseTask(this, now));
		}
		child.detachEngine();
		child.attachParent(null);
	}

	/**
	 * First allocation takes at least 8 slots; later growth makes one new array of 1 + 3 * length
	 * / 2, for example 8 to 13. One step is enough for insertChild, which only ever asks for one
	 * more slot. Returns whether a new array was made.
	 */
	private boolean ensureChildCapacity(int paramInt) {
		boolean bool;
		if (children == null) {
			children = new GLView[Math.max(paramInt, 8)];
			bool = true;
		} else if (paramInt > children.length) {
			bool = true;
			GLView[] arrayOfGLView = new GLView[1 + 3 * children.length / 2];
			System.arraycopy(children, 0, arrayOfGLView, 0, children.length);
			children = arrayOfGLView;
		} else {
			bool = false;
		}
		return bool;
	}

	/**
	 * Only long-clickable views schedule. The delay is the system long-press timeout minus time
	 * already spent, for example 500 - 100 = 400 ms; a repeated call posts the same task again.
	 */
	void scheduleLongPress(int elapsedTimeMillis) {
		if ((flags & 0x80) == 0x80) {
			if (longPressTask == null) {
				longPressTask = new LongPressTask(this);
			}
			engine.getRenderEngine()
					.getHandler()
					.postDelayed(
							longPressTask,
							ViewConfiguration.getLongPressTimeout()
									- elapsedTimeMillis);
		}
	}

	/**
	 * Modes Integer.MIN_VALUE and 0x40000000 both replace the default with the spec size; any
	 * other mode keeps the default. Example: default 100 with a mode-0 spec returns 100.
	 */
	public static int resolveExact(int paramInt1, int paramInt2) {
		int spcaeMode = MeasureSpecs.getMode(paramInt2);
		int spaceSize = MeasureSpecs.getSize(paramInt2);
		switch (spcaeMode) {
		case Integer.MIN_VALUE:
		case 0x40000000:
			paramInt1 = spaceSize;
			break;
		default:
			break;

		}
		return paramInt1;
	}

	/**
	 * Builds a child spec from the parent spec, the space the parent uses, and the child's
	 * requested size: a size of zero or more is always exact. Example with a parent spec of mode
	 * 0x40000000 and size 500, padding 20: child -1 gives 480 with mode 0x40000000, child -2 gives
	 * 480 with mode Integer.MIN_VALUE. Under mode 0, both negative requests give size 0 with mode
	 * 0. Other negative values, or an unknown parent mode, give size 0 and mode 0.
	 */
	public static int childMeasureSpec(int parentConstraint, int padding,
			int childSupposed) {
		int spaceMode = MeasureSpecs.getMode(parentConstraint);
		int spaceSize = MeasureSpecs.getSize(parentConstraint);
		int resultSpaceSize = Math.max(0, spaceSize - padding);
		int retSpaceSize = 0;
		int retSpaceMode = 0;
		switch (spaceMode) {
		case Integer.MIN_VALUE:
			if (childSupposed >= 0) {
				retSpaceSize = childSupposed;
				retSpaceMode = 0x40000000;
			} else if (childSupposed == -1) {
				retSpaceSize = resultSpaceSize;
				retSpaceMode = Integer.MIN_VALUE;
			} else if (childSupposed == -2) {
				retSpaceSize = resultSpaceSize;
				retSpaceMode = Integer.MIN_VALUE;
			}
			break;
		case 0:
			if (childSupposed >= 0) {
				retSpaceSize = childSupposed;
				retSpaceMode = 0x40000000;
			} else if (childSupposed == -1) {
				retSpaceSize = 0;
				retSpaceMode = 0;
			} else if (childSupposed == -2) {
				retSpaceSize = 0;
				retSpaceMode = 0;
			}
			break;
		case 0x40000000:
			if (childSupposed >= 0) {
				retSpaceSize = childSupposed;
				retSpaceMode = 0x40000000;
			} else if (childSupposed == -1) {
				retSpaceSize = resultSpaceSize;
				retSpaceMode = 0x40000000;
			} else if (childSupposed == -2) {
				retSpaceSize = resultSpaceSize;
				retSpaceMode = Integer.MIN_VALUE;
			}
			break;
		default:
			break;
		}
		return MeasureSpecs.makeSpec(retSpaceSize, retSpaceMode);
	}

	/**
	 * Same as resolveAtMost with a third argument of 0.
	 */
	public static int resolveSize(int paramInt1, int paramInt2) {
		return resolveAtMost(paramInt1, paramInt2, 0);
	}

	/**
	 * Mode Integer.MIN_VALUE caps the base at the spec size, mode 0x40000000 replaces it, other
	 * modes keep it. Example with spec size 300: base 450 under the capping mode gives 300, base
	 * 200 gives 200, and under mode 0 base 450 stays 450.
	 */
	public static int resolveAtMost(int sizeBase, int paramInt2, int paramInt3) {
		int sizeType = MeasureSpecs.getMode(paramInt2);
		int size = MeasureSpecs.getSize(paramInt2);
		switch (sizeType) {
		case Integer.MIN_VALUE:
			if (size < sizeBase) {
				sizeBase = size;
			}
			break;
		case 0x40000000:
			sizeBase = size;
			break;
		default:
			break;
		}
		return sizeBase;
	}

	/**
	 * While active the pressed texture is used if one exists, otherwise the current texture stays;
	 * while inactive the normal texture is restored if one exists. The appearance is fetched with
	 * true before setting it.
	 */
	private void updateTexture() {
		if (isActive()) {
			if (shape != null && pressedTexture != null) {
				shape.getAppearance(true).setTexture(pressedTexture);
			}
		} else if (shape != null && normalTexture != null) {
			shape.getAppearance(true).setTexture(normalTexture);
		}
	}

	/**
	 * Returns the view to its idle state after a cancelled gesture, dropping the active look and
	 * any pending tap or long-press callbacks.
	 */
	private void resetTouchState() {
		setActive(false);
		cancelPress();
		cancelLongPress();
		longPressed = false;
	}

	/**
	 * With a mesh, its bounds are refitted (creating a TransformNode if none exists), converted to
	 * fixed point and resolved against each spec; without one, a default of 100 is used unless the
	 * spec gives a size. setMeasuredSize must run before returning, or measure throws; then every
	 * child is measured.
	 */
	protected void onMeasure(int paramInt1, int paramInt2, int paramInt3) {
		int width;
		int height;
		int depth;
		if ((shape != null) && (shape.getMesh() != null)) {

			Mesh localMesh = shape.getMesh();
			TransformNode localTransformNode = (TransformNode) localMesh
					.getBounds();
			if (localTransformNode == null) {
				localTransformNode = new TransformNode();
			}
			localTransformNode.fit(localMesh);
			localMesh.setBounds(localTransformNode);
			float f1 = localTransformNode.getWidth();
			float f2 = localTransformNode.getHeight();
			float f3 = localTransformNode.getDepth();
			width = resolveSize(MeasureSpecs.toFixedPoint(f1), paramInt1);
			height = resolveSize(MeasureSpecs.toFixedPoint(f2), paramInt2);
			depth = resolveSize(MeasureSpecs.toFixedPoint(f3), paramInt3);

		} else {
			width = resolveExact(100, paramInt1);
			height = resolveExact(100, paramInt2);
			depth = resolveExact(100, paramInt3);
		}
		setMeasuredSize(width, height, depth);

		layoutChildren(paramInt1, paramInt2, paramInt3);

	}

	/**
	 * Overridable hook; this version draws nothing and returns true.
	 */
	protected boolean onRender(Frustum paramTaskQueue,
			RenderQueue paramRenderQueue) {
		return true;
	}

	/**
	 * Reads the array directly: with no array yet it throws, and an index at or past childCount
	 * but inside capacity can return null or a stale slot.
	 */
	public GLView getChildAt(int paramInt) {
		if (children == null) {
			throw new ArrayIndexOutOfBoundsException(paramInt);
		}
		return children[paramInt];
	}

	public void setX(float x2) {
		this.position.setX(x2);
	}

	public float getX() {
		return this.position.getX();
	}

	public float getY() {
		return this.position.getY();
	}

	/**
	 * Passing null only clears the parent; a non-null parent also passes its clip rect and engine
	 * down this view's subtree.
	 */
	protected void attachParent(GLView parentView) {
		this.parent = parentView;
		if (parentView != null) {
			setClipRect(parentView.clipRect);
			setEngine(parentView.engine);
		}
	}

	public float getWorldY() {
		return this.worldTransform.getMatrix().getTranslationY();
	}

	/**
	 * Linear scan with equals over the first childCount slots; returns -1 when absent and throws
	 * on null.
	 */
	public int indexOfChild(GLView child2) {
		if (child2 == null) {
			throw new NullPointerException("child is null");
		}
		int i = 0;
		while (i < childCount) {
			if (child2.equals(children[i])) {
				return i;
			}
			i += 1;
		}
		return -1;
	}

	public void setY(float y2) {
		this.position.setY(y2);
	}

	public float getWorldZ() {
		return this.worldTransform.getMatrix().getTranslationZ();
	}

	public void setDistanceZ(float distanceZ2) {
		this.distanceZ = distanceZ2;
	}

	/**
	 * Appends at index childCount, so the child ends up last in insertion order.
	 */
	public void addChild(GLView child) {
		addChildAt(child, getChildCount());
	}

	public void addChildAt(GLView child, int index) {
		insertChild(child, index, true);
	}

	/**
	 * Throws if the child already has a parent. Missing layout params are replaced with defaults,
	 * and rejected ones go through adjustLayoutParams. The index must be between 0 and childCount;
	 * later children shift right by one. The child is attached, and optionally its requestRender
	 * climbs the ancestors.
	 */
	public void insertChild(GLView child, int index, boolean invalidateChild) {
		if (child.parent != null) {
			throw new IllegalArgumentException("child had a parent:"
					+ child.parent);
		}
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = createDefaultLayoutParams();
		} else if (!checkLayoutParams(params)) {
			params = adjustLayoutParams(params);
		}
		child.layoutParams = params;
		ensureChildCapacity(childCount + 1);
		if (index < childCount) {
			System.arraycopy(children, index, children, index + 1, childCount
					- index);
		}
		children[index] = child;
		childCount++;
		child.attachParent(this);
		if (invalidateChild) {
			child.requestRender();
		}
	}

	/**
	 * Marks this view and every descendant with both the world-matrix and hit-box stale bits, so
	 * the next updateWorldMatrix and refreshHitTest recompute them.
	 */
	public void invalidate() {
		this.flags |= 0x00004000;

		this.flags |= 8;
		int count = getChildCount();
		int i = 0;
		while (i < count) {
			getChildAt(i).invalidate();
			i++;
		}
	}

	/**
	 * Like the other transform setters, it only records the value and marks the state dirty; the
	 * matrix is rebuilt by updateTransform on the next getTransformMatrix, and nothing here sets
	 * the world-matrix stale bit.
	 */
	public void setRotationY(float rotationY) {

		ensureTransform();
		TransformState state = transformState;

		if (state.rotationY == rotationY)
			return;

		state.rotationY = rotationY;
		state.dirty = true;
	}

	public void setTouchDelegate(GLView mMenuView) {
		this.touchDelegate = mMenuView;
	}

	public void setRotationX(float rotationX) {
		ensureTransform();
		TransformState state = transformState;

		if (state.rotationX == rotationX)
			return;

		state.rotationX = rotationX;
		state.dirty = true;
	}

	public void setRotationZ(float rotationZ) {
		ensureTransform();
		TransformState state = transformState;

		if (state.rotationZ == rotationZ)
			return;
		state.rotationZ = rotationZ;
		state.dirty = true;
	}

	/**
	 * Walks only children whose visibility is 0 and recurses into them; children reporting other
	 * visibility values are skipped with their subtrees.
	 */
	protected void setVisibilityRecursive(int visibility) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			GLView childView = children[i];
			if (childView.getVisibility() != 0) {
				continue;
			}
			childView.setVisibilityRecursive(visibility);
		}

	}

	public void setScaleX(float scaleX) {
		ensureTransform();
		TransformState state = transformState;

		if (state.scaleX == scaleX)
			return;
		state.scaleX = scaleX;
		state.dirty = true;
	}

	public void setLeftMargin(int leftMargin) {
		if (leftMargin == this.leftMargin) {
			return;
		}
		this.leftMargin = leftMargin;
		requestRender();

	}

	public void setScaleY(float scaleY) {
		ensureTransform();
		TransformState state = transformState;

		if (state.scaleY == scaleY)
			return;
		state.scaleY = scaleY;
		state.dirty = true;
	}

	public void setLeftPadding(int leftPadding) {
		if (leftPadding == this.leftPadding) {
			return;
		}
		this.leftPadding = leftPadding;
		requestRender();
	}

	/**
	 * Compares all six values first, so a call that changes several of them triggers one
	 * requestRender, and a call that changes none triggers none.
	 */
	public void setSpacing(int leftMargin, int leftPadding, int topMargin,
			int topPadding, int frontMargin, int frontPadding) {
		boolean changed = false;
		if (this.leftMargin != leftMargin) {
			this.leftMargin = leftMargin;
			changed = true;
		}
		if (this.topMargin != topMargin) {
			this.topMargin = topMargin;
			changed = true;
		}
		if (this.leftPadding != leftPadding) {
			this.leftPadding = leftPadding;
			changed = true;
		}
		if (this.topPadding != topPadding) {
			this.topPadding = topPadding;
			changed = true;
		}
		if (this.frontMargin != frontMargin) {
			this.frontMargin = frontMargin;
			changed = true;
		}
		if (this.frontPadding != frontPadding) {
			this.frontPadding = frontPadding;
			changed = true;
		}
		if (changed) {
			requestRender();
		}
	}

	public void setLayoutDone(boolean layoutDone) {
		this.layoutDone = layoutDone;

	}

	public void setScaleZ(float scaleZ) {
		ensureTransform();
		TransformState state = transformState;

		if (state.scaleZ == scaleZ)
			return;
		state.scaleZ = scaleZ;
		state.dirty = true;
	}

	public void setTopPadding(int topPadding) {
		if (topPadding == this.topPadding) {
			return;
		}
		this.topPadding = topPadding;
		requestRender();
	}

	/**
	 * Sets or clears bit 0x800; while set, a down reaching dispatchTouchEvent with no target makes
	 * this view the target.
	 */
	public void setCaptureTouch(boolean paramBoolean) {
		if (paramBoolean) {
			this.privateFlags |= 0x00000800;
		} else {
			this.privateFlags &= 0xFFFFF7FF;
		}

	}

	public int getLayoutId() {
		return this.layoutId;
	}

	/**
	 * Depth-first, this view before its children; returns the first match or null.
	 */
	public GLView findViewByLayoutId(int layoutId) {
		GLView view = this;
		if (view.layoutId != layoutId) {
			view = null;
			GLView[] viewArray = this.children;
			int i = 0;
			int count = this.childCount;
			while (i < count) {
				view = viewArray[i].findViewByLayoutId(layoutId);
				if (view != null) {
					return view;
				}
				i++;
			}
		}
		return view;
	}

	/**
	 * Bit 0x20 is set even when the value is unchanged, before the equality check.
	 */
	public void setPivotY(float y) {
		ensureTransform();
		TransformState state = transformState;

		privateFlags |= 0x20;
		if (state.pivotY == y)
			return;
		state.pivotY = y;
		state.dirty = true;
	}

	public void setCullingDisabled(boolean paramBoolean) {
		if (paramBoolean)
			this.flags |= 0x8000;
		else
			this.flags &= ~0x8000;
	}

	/**
	 * A view with a root reports the root's value and ignores its own.
	 */
	public float getDistanceZ() {
		if (this.rootView == null) {
			return this.distanceZ;
		}
		return this.rootView.getDistanceZ();
	}

	/**
	 * Does nothing if no transform state was ever created; otherwise the state is reset and the
	 * subtree marked stale.
	 */
	public void invalidateTransform() {
		if (transformState != null) {
			transformState.reset();
			invalidate();
		}
	}

	public void setPivotZ(float z) {
		ensureTransform();
		TransformState state = transformState;
		privateFlags |= 0x20;
		if (state.pivotZ == z)
			return;
		state.pivotZ = z;
		state.dirty = true;
	}

	/**
	 * Changing the active bit also swaps the shape texture through updateTexture.
	 */
	public void setActive(boolean active) {
		if (active)
			this.privateFlags |= 1;
		else
			this.privateFlags &= ~1;

		this.updateTexture();
	}

	protected boolean hasShape() {
		return this.shape != null;
	}

	public void setPivotX(float x) {
		ensureTransform();
		TransformState state = transformState;
		privateFlags |= 0x20;
		if (state.pivotX == x)
			return;
		state.pivotX = x;
		state.dirty = true;
	}

	public void setClickable(boolean paramBoolean) {
		if (paramBoolean)
			this.flags |= 0x40;
		else
			this.flags &= ~0x40;
	}

	public float getWidth() {
		return MeasureSpecs.toFloat(this.measuredWidth);
	}

	/**
	 * Releases children in array order and nulls their slots; the array itself is kept for reuse.
	 */
	public void removeAllChildren() {
		int i = childCount;
		GLView[] arrayOfView = children;
		int j = 0;
		while (j < i) {
			GLView localGLView = arrayOfView[j];
			releaseChild(localGLView);
			arrayOfView[j] = null;
			j++;
		}
		childCount = 0;
	}

	/**
	 * Children detach first, each clearing its clip rect and pending callbacks; the engine is
	 * nulled last because cancelPress and cancelLongPress need it to reach the Handler.
	 */
	protected void detachEngine() {
		clearClipRect();
		int childCount = getChildCount();
		int i = 0;
		while (i < childCount) {
			children[i].detachEngine();
			++i;
		}
		// a tap or long press still pending would run on a view without an engine
		cancelPress();
		cancelLongPress();
		engine = null;

	}

	public LayoutParams getLayoutParams() {
		return this.layoutParams;
	}

	public GLView getRootView() {
		return this.rootView;
	}

	public void setLongClickable(boolean longClickable) {

		if (longClickable)
			this.flags |= 0x80;
		else
			this.flags &= ~0x80;

	}

	public void setTranslateX(float x) {
		ensureTransform();
		TransformState state = transformState;
		if (state.translateX == x)
			return;
		state.translateX = x;
		state.dirty = true;
	}

	public void setChildrenChanged(boolean changed) {
		this.childrenChanged = changed;
	}

	public void setTranslateY(float y) {
		ensureTransform();
		TransformState state = transformState;
		if (state.translateY == y)
			return;
		state.translateY = y;
		state.dirty = true;
	}

	public float getHeight() {
		return MeasureSpecs.toFloat(this.measuredHeight);
	}

	@Override
	public String toString() {
		return "GLView@:" + getName() + " childCount:" + childCount
				+ "  mDistanceZ=" + distanceZ;
	}

	public void setTranslateZ(float z) {
		ensureTransform();

		TransformState state = transformState;
		if (state.translateZ == z)
			return;
		state.translateZ = z;
		state.dirty = true;
	}

	/**
	 * A null engine is ignored, so only detachEngine clears it; a non-null one is pushed to the
	 * whole subtree.
	 */
	protected void setEngine(RenderLifecycle engine2) {
		if (engine2 == null) {
			return;
		}

		this.engine = engine2;
		int i = 0;
		int childCount = this.getChildCount();
		while (i < childCount) {
			children[i].setEngine(engine2);
			++i;
		}
	}

	/**
	 * Returns the former index, or -1 when the view is null or not a child.
	 */
	public int removeChild(GLView childView) {
		int index = -1;
		if (childView != null) {
			index = indexOfChild(childView);
			if (index != -1) {
				removeChildAt(index);
			}
		}
		return index;
	}

	/**
	 * With recursive false only this view changes; otherwise the same root is stored down the
	 * subtree.
	 */
	public void setRoot(GLView rootView, boolean recursive) {
		this.rootView = rootView;
		if (recursive) {
			for (int i = 0; i < childCount; i++) {
				children[i].setRoot(rootView, recursive);
			}
		}
	}

	public void setPosition(float x, float y, float z) {
		this.position.set(x, y, z);

	}

	/**
	 * Any value other than 0 only sets bit 1, so getVisibility reads it back as 1 (for example,
	 * setVisibility(8) later reports 1). A change walks the subtree and asks the engine to render.
	 */
	public void setVisibility(int visibility) {
		if (visibility != getVisibility()) {
			if (visibility == 0) {
				flags &= ~1;
			} else {
				flags |= 1;
			}
			setVisibilityRecursive(visibility);
			requestRedraw();
		}
	}

	public void forceMeasure(int width, int height, int depth) {
		privateFlags |= 0x200;
		measure(width, height, depth);
	}

	/**
	 * Remeasures when forced or when any spec differs from the last call, clearing the measured
	 * bit first so a missing setMeasuredSize is caught. Success sets the layout-pending bit. The
	 * last specs are recorded even when skipped; the forced bit is cleared by layout, not here.
	 */
	public final void measure(int width, int height, int depth) {
		if ((privateFlags & 0x200) == 0x200 || width != lastMeasureWidth
				|| height != lastMeasureHeight || depth != lastMeasureDepth) {
			privateFlags &= ~0x100;
			onMeasure(width, height, depth);
			if ((privateFlags & 0x100) != 0x100) {
				throw new IllegalStateException(
						"onMeasure did not set the measured dimension by calling setMeasuredDimension()");
			}
			privateFlags |= 4;
		}
		lastMeasureWidth = width;
		lastMeasureHeight = height;
		lastMeasureDepth = depth;
	}

	public void copyPositionTo(Vector3Ref out) {
		out.copyFrom(this.position);
	}

	public Rect getClipRect() {
		return clipRect;
	}

	public boolean hasClipRect() {
		return hasClipRect;
	}

	public void clearClipRect() {
		setClipRect(null);
	}

	/**
	 * The given Rect is copied into this view's own instance, and the same argument is pushed to
	 * each child. When both old and new are null it returns early and children are not visited.
	 */
	public void setClipRect(Rect clipRect) {

		if (clipRect == null && this.clipRect == null) {
			return;
		}

		if (clipRect != null) {
			if (this.clipRect == null) {
				this.clipRect = new Rect();
			}
			this.clipRect.set(clipRect);
			hasClipRect = true;
		} else {
			this.clipRect = null;
			this.hasClipRect = false;
		}
		int count = this.childCount;
		for (int i = 0; i < count; ++i) {
			children[i].setClipRect(clipRect);
		}
	}

	public void setTexture(Task texture) {
		normalTexture = texture;
		updateTexture();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public void setHitBoxVisible(boolean hitBoxVisible) {
		this.hitBoxVisible = hitBoxVisible;

	}

	/**
	 * The values become the local translation and are stored in posX, posY and posZ.
	 */
	public void setLocalTranslation(float x, float y, float z) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;

		if (this.localTransform == null) {
			this.localTransform = new Matrix4();
		}
		this.localTransform.setTranslation(x, y, z);
		invalidate();
	}

	/**
	 * Default child measurement ignores each child's margins and gives it this view's specs minus
	 * this view's margin and padding.
	 */
	protected void layoutChildren(int paramInt1, int paramInt2, int paramInt3) {

		for (int i = 0; i < childCount; i++) {
			measureChild(children[i], paramInt1, paramInt2, paramInt3);
		}

	}

	// 添加渲染任务
	public void addRenderTask(AnimationEvent paramAnimationEvent) {
		// Without an engine the animation is neither started nor remembered, so stopAnimation
		// cannot cancel it.
		if (engine != null) {
			animation = paramAnimationEvent;
			engine.getRenderEngine().startAnimation(paramAnimationEvent);
		}

	}

	/**
	 * Cancels the animation this view last started through addRenderTask, if it still runs.
	 */
	public void stopAnimation() {
		if (animation != null) {
			animation.cancel();
			animation = null;
		}
	}

	/**
	 * Controls whether refreshHitTest transforms the box by the whole world matrix or collapses it
	 * to the world translation.
	 */
	public void setWorldBoundsEnabled(boolean paramBoolean) {
		if (paramBoolean) {
			this.privateFlags |= 0x00001000;
		} else {
			this.privateFlags &= 0xFFFFEFFF;
		}

	}

	public HitTester getHitTester() {
		return this.hitTester;
	}

	/**
	 * Throws for an index outside 0 to childCount-1; later children shift left, and the removed
	 * child is released after the count drops.
	 */
	public GLView removeChildAt(int index) {

		if (index < 0 || index >= childCount) {
			throw new IllegalArgumentException(
					"The child index does not exists in this view");

		}
		GLView oldChild = children[index];
		children[index] = null;
		System.arraycopy(children, index + 1, children, index, childCount
				- index - 1);
		childCount--;
		releaseChild(oldChild);
		return oldChild;
	}

	protected void onLayout() {

	}

	public int getChildCount() {
		return childCount;
	}

	/**
	 * Besides storing the sizes, sets the local box from position to position plus each size
	 * converted to float, and sets the bit that measure checks after onMeasure.
	 */
	protected final void setMeasuredSize(int paramInt1, int paramInt2,
			int paramInt3) {
		this.measuredWidth = paramInt1;
		this.measuredHeight = paramInt2;
		this.measuredDepth = paramInt3;
		this.worldMatrix.setMin(this.position);
		this.worldMatrix.setMax(MeasureSpecs.toFloat(paramInt1)
				+ this.position.getX(), MeasureSpecs.toFloat(paramInt2)
				+ this.position.getY(), MeasureSpecs.toFloat(paramInt3)
				+ this.position.getZ());
		// 已设置测量尺寸
		this.privateFlags |= 0x100;
	}

	public float getWorldX() {
		return this.worldTransform.getMatrix().getTranslationX();
	}

	/**
	 * The shape must be non-null and unowned; a shape already owned by a view throws. Mesh bounds
	 * are fitted only when the mesh asks for them, then copied into the local box.
	 */
	public void setShape(RenderItem shape) {

		if (shape != this.shape) {

			if (shape.getView() != null) {
				throw new IllegalArgumentException(
						"Shape has been attach to other GLView");
			}

			this.shape = shape;
			shape.setOwner(this);

			Mesh localMesh = this.shape.getMesh();
			if ((localMesh != null) && (localMesh.needsBounds())) {

				HitTester hitBox = localMesh.getBounds();
				if (hitBox == null) {
					hitBox = new TransformNode();
				}
				hitBox.fit(localMesh);
				localMesh.setBounds(hitBox);
			}

			if (localMesh != null) {
				this.worldMatrix.copyFrom(localMesh.getBounds());
			}
		}

	}

	public void setTag(Object paramObject) {
		this.tag = paramObject;
	}

	public float getLocalTranslationX() {
		return this.posX;
	}

	public float getLocalTranslationY() {
		return this.posY;
	}

	/**
	 * Assumes the shape has a mesh whose bounds are a TransformNode; returns 0 without a shape.
	 */
	protected int getShapeHeight() {
		int height;
		if (this.shape != null) {
			Mesh localMesh = this.shape.getMesh();
			height = MeasureSpecs.toFixedPoint(((TransformNode) localMesh
					.getBounds()).getHeight());
		} else {
			height = 0;
		}
		return height;
	}

	/**
	 * Same assumptions as getShapeHeight, using the bounds width.
	 */
	protected int getShapeWidth() {
		int width;
		if (this.shape != null) {
			width = MeasureSpecs.toFixedPoint(((TransformNode) this.shape
					.getMesh().getBounds()).getWidth());
		} else {
			width = 0;
		}
		return width;
	}

	public float getScaleX() {
		float scaleX;
		if (transformState != null)
			scaleX = transformState.scaleX;
		else {
			scaleX = 1f;
		}
		return scaleX;
	}

	public float getScaleY() {
		return transformState != null ? transformState.scaleY : 1f;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getLeftPadding() {
		return leftPadding;
	}

	public int getTopPadding() {
		return topPadding;
	}

	public float getTranslateX() {
		float translateX;
		if (transformState != null)
			translateX = transformState.translateX;
		else
			translateX = 0f;
		return translateX;
	}

	public float getTranslateY() {
		return transformState != null ? transformState.translateY : 0f;
	}

	public float getTranslateZ() {
		return transformState != null ? transformState.translateZ : 0f;
	}

	/**
	 * Rebuilds the cached matrix first if a setter marked it dirty; null means no transform was
	 * ever set.
	 */
	public Matrix4f getTransformMatrix() {

		if (transformState != null) {
			updateTransform();
			return transformState.matrix;
		}
		return null;
	}

	/**
	 * Same effect as setRoot with recursion.
	 */
	public void propagateRootView(GLView root) {
		this.rootView = root;
		int count = childCount;
		GLView[] children = this.children;
		for (int i = 0; i < count; i++) {
			children[i].propagateRootView(root);
		}
	}

	public void setLayoutParams(LayoutParams param) {
		layoutParams = param;
		requestRender();
	}

	public void setSelected(boolean paramBoolean) {
		removeFromParent();
	}

	/**
	 * Detaches this view from its parent, if it has one. The parent is cast to GLView.
	 */
	public void removeFromParent() {
		if (parent != null) {
			GLView parentView = (GLView) parent;
			parentView.removeChild(this);
		}
	}

	public float getZ() {
		return this.position.getZ();
	}

	public boolean isLocked() {
		return (this.privateFlags & 0x00002000) == 8192;
	}

	/**
	 * Only reaches the engine; unlike requestRender it sets no flags on this view or its parents.
	 */
	public void requestRedraw() {
		if (engine != null) {
			engine.requestRender();
		}
	}

	/**
	 * Returns the low two flag bits; 0 means visible.
	 */
	public int getVisibility() {
		return flags & 3;
	}

	/**
	 * Runs only while the hit-box stale bit is set. The local box goes into hitTester, then is
	 * either transformed by the full world matrix or collapsed to the world translation. The world
	 * matrix must already be current, since it is read as-is.
	 */
	public void refreshHitTest() {
		if ((this.flags & 8) == 8) {

			hitTester.set(worldMatrix);
			if ((this.privateFlags & 0x00001000) == 4096) {

				hitTester.transform(this.getWorldTransform().getMatrix());
			} else {

				applyTranslation((TransformNode) hitTester,
						this.worldTransform.getMatrix());
			}
			// Children are refreshed before merging, world matrix first as the frame does, so
			// their boxes are current. Without childrenChanged their extents are not merged in.
			if (this.childrenChanged) {

				for (int i = 0; i < this.childCount; i++) {

					if ((this.children[i].flags & 0x00004000) == 0x00004000)
						this.children[i].updateWorldMatrix();
					this.children[i].refreshHitTest();
					hitTester.merge((HitTester) this.children[i]
							.getHitTester());
				}
			}
			this.flags &= ~8;

			updateHitBoxShape();
		}
	}

	public RenderItem getShape() {
		return this.shape;
	}

	public RenderRequester getParent() {
		return this.parent;
	}

	protected void ensureTransform() {
		if (transformState == null)
			transformState = new TransformState();
	}

	/**
	 * Sets the forced and layout-pending bits so this layout runs onLayout even if nothing was
	 * measured.
	 */
	public void forceLayout() {
		privateFlags |= 0x200;
		privateFlags |= 4;
		layout();
	}

	/**
	 * Runs only when measure or forceLayout set the pending bit; children are visited but each
	 * lays out only if its own bit is set. The forced bit is cleared whether or not anything ran.
	 */
	public void layout() {

		if ((privateFlags & 4) == 4) {

			if (!layoutDone) {
				onLayout();
			}
			privateFlags &= ~4;
			int i = 0;
			int j = childCount;
			for (i = 0; i < j; i++) {
				getChildAt(i).layout();
			}

		}
		privateFlags &= ~0x200;
	}

	/**
	 * The hit check uses the engine's current touch point, not the event coordinates, so
	 * refreshHitTest must have run for the target first.
	 */
	protected boolean dispatchTouchTo(MotionEvent touchEvent, GLView targetView,
			boolean checkHitTest) {
		if ((checkHitTest)
				&& (!targetView.getHitTester().contains(
						engine.getRenderEngine().getTouchPoint())))
			return false;

		return targetView.dispatchTouchEvent(touchEvent);
	}

	/**
	 * Routes one event: a down may pick a child target, later events go to that target until up or
	 * cancel, and otherwise this view handles the event itself.
	 */
	protected boolean dispatchTouchEvent(MotionEvent touchEvent) {

		boolean handled;
		boolean intercepted;
		int count = 0;
		int action = touchEvent.getAction();

		// With capture enabled this view claims the gesture itself, but a
		// child hit below still replaces it as target.
		if ((action == MotionEvent.ACTION_DOWN) && ((privateFlags & 0x800) == 0x800)
				&& (touchTarget == null)) {
			touchTarget = this;
		}

		// A non-down with no target is treated as intercepted, so it goes straight to handleTouch.
		if ((action != 0) && (touchTarget == null)) {
			intercepted = true;
		} else {
			intercepted = onTouchEvent(touchEvent);
		}
		if (!intercepted && (action == MotionEvent.ACTION_DOWN) && childCount > 0) {
			// Children are copied in reverse, newest first; Arrays.sort on objects is stable, so
			// children the comparator ranks equal keep newest-first order.
			GLView[] children = new GLView[childCount];
			count = children.length;
			for (int i = 0; i < count; i++) {
				children[i] = this.children[count - 1 - i];
			}
			Arrays.sort(children, Z_ORDER_COMPARATOR);
			// The first visible, touchable child whose hit box contains the touch point and which
			// handles the down becomes the target, and the search stops.
			for (int i = 0; i < this.childCount; i++) {
				GLView child = children[i];
				// 可见且可接收触摸的子View
				if (((child.flags & 3) == 0)
						&& ((child.privateFlags & 0x400) == 0x400)
						&& dispatchTouchTo(touchEvent, child, true)) {
					touchTarget = child;
					return true;
				}
			}
		}
		if ((touchTarget != null) && !intercepted && (touchTarget != this)) {
			// A new down while an old target is still set means the old gesture never ended. The
			// old target gets a CANCEL copy and is dropped, and this view handles the down.
			if (action == MotionEvent.ACTION_DOWN) {
				MotionEvent event = MotionEvent.obtain(touchEvent);
				event.setAction(MotionEvent.ACTION_CANCEL);
				dispatchTouchTo(event, touchTarget, false);
				event.recycle();
				touchTarget = null;
				handled = handleTouch(touchEvent);
			} else {
				handled = dispatchTouchTo(touchEvent, touchTarget, false);
				// ACTION_UP and ACTION_CANCEL both end the gesture and release the target.
				if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
					touchTarget = null;
				}
			}
		} else {
			// Reached when this view intercepted or no child took the event; a child still holding
			// a gesture gets a CANCEL copy first. When the target is this view, events simply go
			// to handleTouch.
			if (touchTarget != null && touchTarget != this) {
				MotionEvent event = MotionEvent.obtain(touchEvent);
				event.setAction(MotionEvent.ACTION_CANCEL);
				dispatchTouchTo(event, touchTarget, false);
				event.recycle();
				touchTarget = null;
			}
			handled = handleTouch(touchEvent);
		}
		return handled;
	}

	/**
	 * 触屏事件处理
	 */
	protected boolean handleTouch(MotionEvent touchEvent) {
		// Without a delegate, the gesture detector sees every event; click handling runs only for
		// clickable or long-clickable views, and then the event always counts as handled.
		boolean handled = false;
		int action = touchEvent.getAction();
		int viewFlags = flags;
		if (touchDelegate != null) {
			handled = touchDelegate.handleTouch(touchEvent);
		} else {

			if (gestureDetector != null) {
				handled |= gestureDetector.onTouch(touchEvent, this);
			}

			float x1 = touchEvent.getX();
			float y1 = touchEvent.getY();
			if ((viewFlags & 0x40) == 0x40 || (viewFlags & 0x80) == 0x80) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (gestureListener != null) {
						cancelPress();
						// Compares the new down with the previous down and up; a double tap
						// reports a down and an up to the gesture listener and sets longPressed so
						// the rest of this gesture goes to onTouchUp.
						if (downEvent != null && upEvent != null) {
							if (isDoubleTap(downEvent, upEvent, touchEvent)) {
								longPressed = true;
								handled = handled
										| gestureListener.onTouchDown(
												touchEvent, this)
										| gestureListener.onTouchUp(touchEvent,
												this);
							}
						}

					}
					pressed = false;
					moved = false;
					downX = x1;
					downY = y1;
					// The previous down copy is recycled before being replaced, so only one stored
					// copy is alive at a time.
					if (downEvent != null) {
						downEvent.recycle();
					}
					downEvent = MotionEvent.obtain(touchEvent);

					setActive(true);
					if (tapTask == null) {
						tapTask = new TapTask(this);
					}

					// The tap task runs after the system tap timeout unless cancelled by the next
					// down, movement past the slop, an up or a cancel.
					engine.getRenderEngine().getHandler()
							.postDelayed(tapTask, ViewConfiguration.getTapTimeout());
					break;
				case MotionEvent.ACTION_UP:

					// The up is copied before branching so the next down can test for a double
					// tap.
					MotionEvent upEventCopy = MotionEvent.obtain(touchEvent);
					if (this.upEvent != null) {
						this.upEvent.recycle();
					}
					this.upEvent = upEventCopy;
					if (longPressed) {
						handled = handled
								| gestureListener.onTouchUp(touchEvent, this);
					} else if (isActive()) {
						// A click is posted only for a clean tap: the view is still active, it
						// moved no more than the slop, and pressed was not set.
						if (!pressed && !moved) {
							if (clickTask == null) {
								clickTask = new ViewUpdater(this);
							}
							engine.getRenderEngine().getHandler().post(clickTask);
						}
						cancelPress();
						cancelLongPress();
						setActive(false);
					}
					longPressed = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (engine != null) {
						if (longPressed) {
							handled = handled
									| gestureListener.onTouchUp(touchEvent, this);
						} else {
							// Uses the engine's touch point for the hit test but the event
							// coordinates for the slop: leaving the box drops the active look and
							// returning restores it.
							TouchPoint point = engine.getRenderEngine()
									.getTouchPoint();
							if (getHitTester().contains(point)) {
								if (!isActive()) {
									setActive(true);
								}
								float slop = engine.getRenderEngine()
										.getTouchSlop();
								if (Math.abs(x1 - downX) > slop
										|| Math.abs(y1 - downY) > slop) {
									moved = true;
									cancelPress();
									cancelLongPress();
								}
							} else if (isActive()) {
								setActive(false);
							}
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					resetTouchState();
					break;
				default:
					break;
				}
				handled = true;
			}
		}
		return handled;
	}

	public int getMeasuredWidth() {
		return measuredWidth;
	}

	public int getMeasuredHeight() {
		return measuredHeight;
	}

	public int getMeasuredDepth() {
		return measuredDepth;
	}

	// 测量子View
	protected void measureChildWithMargins(GLView childView,
			int parentWidthMeasureSpec, int widthUsed,
			int parentheightMeasureSpec, int heightUsed,
			int parentDepthMeasureSpec, int depthUsed) {
		// Like measureChild, but the child's own margins and the space already used also come off.
		// Example width: parent spec 0x40000000 with size 500, this view's left margin 10 and
		// padding 5, child margins 4 and 6, 100 used, child width -1: 500 - 125 gives 375, exact.
		LayoutParams lp = childView.getLayoutParams();

		int widthMeasureSpec =

		childMeasureSpec(parentWidthMeasureSpec,
				leftMargin + leftPadding + lp.leftMargin + lp.rightMargin
						+ widthUsed, lp.width);

		int heightMeasureSpec =

		childMeasureSpec(parentheightMeasureSpec,
				topMargin + topPadding + lp.topMargin + lp.bottomMargin
						+ heightUsed, lp.height);

		int depthMeasureSpec =

		childMeasureSpec(parentDepthMeasureSpec,
				frontMargin + frontPadding + lp.frontMargin + lp.backMargin
						+ depthUsed, lp.depth);

		childView.measure(widthMeasureSpec, heightMeasureSpec,
				depthMeasureSpec);

	}

	/**
	 * Uses only this view's margin plus padding per axis; the child's layout params must be set,
	 * as insertChild ensures.
	 */
	protected void measureChild(GLView childView, int parentWidthMeasureSpec,
			int parentheightMeasureSpec, int parentDepthMeasureSpec) {

		LayoutParams lp = childView.getLayoutParams();

		int widthMeasureSpec =

		childMeasureSpec(parentWidthMeasureSpec, leftMargin + leftPadding,
				lp.width);

		int heightMeasureSpec =

		childMeasureSpec(parentheightMeasureSpec, topMargin + topPadding,
				lp.height);

		int depthMeasureSpec =

		childMeasureSpec(parentDepthMeasureSpec, frontMargin + frontPadding,
				lp.depth);

		childView.measure(widthMeasureSpec, heightMeasureSpec,
				depthMeasureSpec);

	}

	/**
	 * Requires a visible view and a hit box refreshed by refreshHitTest.
	 */
	public boolean hitTest(TouchPoint touchPoint) {
		return isVisible() && this.hitTester.contains(touchPoint);
	}

	protected boolean checkLayoutParams(LayoutParams layoutParams) {
		return layoutParams != null;
	}

	protected LayoutParams adjustLayoutParams(
			LayoutParams paramLayoutParams) {
		return paramLayoutParams;
	}

	/**
	 * Every axis requests -2, which under an exact parent spec becomes the parent size minus
	 * padding with mode Integer.MIN_VALUE.
	 */
	protected LayoutParams createDefaultLayoutParams() {
		return new LayoutParams(-2, -2, -2);
	}

	public void setTouchable() {
		this.privateFlags |= 0x400;
	}

	public void setNotTouchable() {
		this.privateFlags &= 0xFFFFFBFF;
	}

	public boolean isActive() {
		return (this.privateFlags & 0x00000001) == 1;
	}

	/**
	 * 是否可见
	 * 
	 * @return
	 */
	public boolean isVisible() {
		return (flags & 3) == 0;
	}

	public void setTextureState(Task task) {
		if (shape != null) {
			shape.getAppearance(true).setTexture(task);
		}
	}

	/** 设置本地矩阵 M */
	public void setLocalTransform(Matrix4 paramMatrix4) {
		// A non-null matrix also refreshes the cached translation; the matrix is copied into this
		// view's own local matrix, created on first use, and the subtree is marked stale.
		if (paramMatrix4 != null) {
			posX = paramMatrix4.getMatrix().getTranslationX();
			posY = paramMatrix4.getMatrix().getTranslationY();
			posZ = paramMatrix4.getMatrix().getTranslationZ();
		}
		if (localTransform == null) {
			localTransform = new Matrix4();
		}
		localTransform.copyFrom(paramMatrix4);
		invalidate();
	}

	public boolean isHitBoxVisible() {
		return hitBoxVisible;
	}

	public RenderItem getHitBoxShape() {
		return hitBoxShape;
	}

	@Override
	public Matrix4 getWorldTransform() {
		return this.worldTransform;
	}

	@Override
	public String getName() {
		// Builds a path from the parent names: a root named "scene" gives "/scene" and its child
		// "btn" gives "/scene/btn"; a null name appears as "null".
		String parentName = parent != null ? parent.getName() : "";
		return parentName + "/" + name;
	}

	public RenderLifecycle getEngine() {
		return engine;
	}

	public void attach(RenderLifecycle paramGLRenderEngine) {
		setEngine(paramGLRenderEngine);
	}

	public void setTouchListener(
			ShapeFilter paramShapeRayCastFilter) {
		this.touchListener = paramShapeRayCastFilter;
	}

	public void setClickListener(ShapeVisitor paramGLClickListener) {
		this.clickListener = paramGLClickListener;

	}

	public Object getItemData() {
		return tag;
	}

	/**
	 * Calls the listener if any and always returns false.
	 */
	public boolean dispatchClick() {
		if (clickListener != null) {
			clickListener.visit(this);
		}
		return false;
	}

	/**
	 * Returns the listener's answer, or false when none is set.
	 */
	public boolean dispatchTouchListener() {
		if (touchListener != null) {
			return touchListener.accept(this);
		}
		return false;
	}

	protected boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void onAttachedToEngine() {

	}

	public void onShapeAttached(RenderItem paramShapeNode) {
	}

	public void onDetachedFromEngine() {

	}

	public void refreshWorldMatrix() {
		updateWorldMatrix();
	}

	// 更新世界矩阵
	void updateWorldMatrix() {

		// Clears the stale bit, then starts from the local matrix, the transform matrix, their
		// product, or identity when neither exists, and finally combines it with the parent's
		// world matrix, which must already be current.
		this.flags &= ~0x00004000;
		Matrix4f mat = getTransformMatrix();
		if (localTransform == null) {
			if (mat != null) {
				worldTransform.setMatrix(mat);
			} else {
				worldTransform.reset();
			}
		} else if (mat != null) {
			// getTransformMatrix runs before tempMatrix is loaded, because updateTransform also
			// writes tempMatrix and would overwrite the local matrix.
			tempMatrix.set(localTransform.getMatrix());
			tempMatrix.postMultiply(mat);
			worldTransform.setMatrix(tempMatrix);
		} else {
			worldTransform.copyFrom(localTransform);
		}

		if (parent != null) {
			Matrix4 parentMatrix = parent.getWorldTransform();
			worldTransform
					.getMatrix()
					.multiply(parentMatrix.getMatrix(), worldTransform.getMatrix());
		}
	}

	protected void setParent(RenderRequester requester) {
		this.parent = requester;
	}

	@Override
	public void requestRender() {
		// Marks this view for a forced measure and climbs the ancestors, stopping at the first one
		// already marked so repeated calls don't walk the whole chain.
		privateFlags |= 0x200;
		if ((parent != null) && (!(parent.isRenderRequested()))) {
			parent.requestRender();
		}
	}

	@Override
	public boolean isRenderRequested() {
		return (privateFlags & 0x200) == 0x200;
	}

	/**
	 * Returns null while no engine is attached.
	 */
	public Handler getHandler() {
		return engine == null ? null : engine.getRenderEngine().getHandler();
	}

	// 按碰撞盒子创建或更新形状副本
	private void updateHitBoxShape() {
		// Only a view whose hit box is shown keeps a box mesh matching its hit box.
		if (hitBoxVisible) {

			// The box mesh is built once and later rebuilt in place from the current min and max.
			TransformNode hitBox = (TransformNode) hitTester;
			Vector3 s = hitBox.getMin();
			Vector3 t = hitBox.getMax();
			if (hitBoxShape == null) {
				hitBoxShape = new RenderItem();
				hitBoxShape.setMesh(TransformBuilder.buildBox(null, s, t));
				hitBoxShape.setOwner(this);
				hitBoxShape.setInterpolator(Interpolators.getDefault());
			} else {
				TransformBuilder.buildBox(hitBoxShape.getMesh(), s, t);
			}
		}
	}

	/**
	 * Same bit as setWorldBoundsEnabled; with recursive true every descendant gets the same value.
	 */
	public void setWorldBoundsEnabledRecursive(boolean b, boolean recursive) {

		if (b) {
			this.privateFlags |= 0x1000;
		} else {
			this.privateFlags &= ~0x1000;
		}

		if (!recursive) {
			return;
		}

		for (int i = 0; i < childCount; i++) {
			children[i].setWorldBoundsEnabledRecursive(b, true);
		}

	}

	// 围绕轴心依次旋转、缩放后再平移
	private void updateTransform() {
		// Rebuilds only when dirty. Translation is applied first, then, if any rotation or
		// non-unit scale exists, a shift by minus the pivot, rotations about Y, X and Z, scale,
		// and a shift back to the pivot, each combined through multiply with the matrix as second
		// argument. Scale is compared to exactly 1, rotations and translations through isNonZero.
		final TransformState state = transformState;
		if (state == null || !state.dirty) {
			return;
		}
		final Matrix4f m = state.matrix;
		m.setIdentity();
		boolean translateGiven = isNonZero(state.translateX)
				|| isNonZero(state.translateY) || isNonZero(state.translateZ);
		boolean anotherTransformGiven = isNonZero(state.rotationY)
				|| isNonZero(state.rotationX) || isNonZero(state.rotationZ)
				|| state.scaleX != 1.0F || state.scaleY != 1.0F
				|| state.scaleZ != 1.0F;
		if (translateGiven) {
			m.translate(state.translateX, state.translateY, state.translateZ);
		}
		if (anotherTransformGiven) {
			tempMatrix.setIdentity();
			tempMatrix.translate(-state.pivotX, -state.pivotY, -state.pivotZ);
			m.multiply(tempMatrix, m);
			Matrix4f tmp = Matrix4f.obtain();
			if (isNonZero(state.rotationY)) {
				tmp.setIdentity();
				tmp.rotateY(state.rotationY);
				m.multiply(tmp, m);
			}
			if (isNonZero(state.rotationX)) {
				tmp.setIdentity();
				tmp.rotateX(state.rotationX);
				m.multiply(tmp, m);
			}
			if (isNonZero(state.rotationZ)) {
				tmp.setIdentity();
				tmp.rotateZ(state.rotationZ);
				m.multiply(tmp, m);
			}
			if (state.scaleX != 1.0F || state.scaleY != 1.0F
					|| state.scaleZ != 1.0F) {
				tmp.setIdentity();
				tmp.setScaleX(state.scaleX);
				tmp.setScaleY(state.scaleY);
				tmp.setScaleZ(state.scaleZ);
				m.multiply(tmp, m);
			}
			Matrix4f.recycle(tmp);
			tempMatrix.setIdentity();
			tempMatrix.translate(state.pivotX, state.pivotY, state.pivotZ);
			m.multiply(tempMatrix, m);
		}
		state.dirty = false;
	}

	/**
	 * Without an engine nothing is removed, since the Handler is reached through it.
	 */
	private void cancelLongPress() {
		if (longPressTask != null && engine != null) {
			engine.getRenderEngine().getHandler()
					.removeCallbacks(longPressTask);
		}

	}

	/**
	 * Removes only the pending tap task; the click task and long-press task are untouched here.
	 */
	public void cancelPress() {
		if (tapTask != null && engine != null) {
			engine.getRenderEngine().getHandler()
					.removeCallbacks(tapTask);
		}

	}
}
