/*
 * Turns touch gestures into page scrolling for a GL view by driving an Android Scroller and
 * passing the resulting offset, measured in pages, to subclasses through onScrollPosition.
 * onTouchEvent sorts each gesture on ACTION_DOWN and ACTION_MOVE into paging (state 1) or a
 * vertical swipe (states 2 and 3). handleTouch follows the moves by shifting the scroller's final
 * position. On ACTION_UP or ACTION_CANCEL it picks a target page from velocity and distance, or
 * snaps the swipe. Each render calls updateScrollState, which advances the scroller, copies its
 * position into scrollX, scrollY, scrollOffset and currentPage, and finishes snaps and page
 * animations; targetPage holds -100 while no page animation is pending.
 */
package com.jalvaza.launcher3d.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherApplication;

import engine.scene.math.culling.Frustum;

public abstract class PagedView  extends GLView {
	
	/**
	 * Absolute pointer travel along each axis since ACTION_DOWN, summed over every move; a fling
	 * needs more than 25 pixels of it on the paging axis.
	 */
	protected float totalDx;
    protected float totalDy;

    /**
     * Fractional part of the last move delta, carried into the next delta so that sub-pixel motion
     * adds up instead of being dropped.
     */
    protected float remainderX;
    protected float remainderY;

    /** Current floating point estimate of scroll offset */
    protected float scrollOffset;

    /** X position of the pointer for the last <code>ACTION_DOWN</code> or
     *  <code>ACTION_MOVE</code> motion event.
     */
    protected float lastTouchX;

    /** Y position of the pointer for the last <code>ACTION_DOWN</code> or
     *  <code>ACTION_MOVE</code> motion event.
     */
    protected float lastTouchY;

    /**
     * From ViewConfiguration; the pointer must move more than touchSlop pixels before a gesture is
     * classified, and on ACTION_DOWN a running scroll closer than this to its end counts as
     * finished.
     */
    protected int touchSlop;
    protected int pagingTouchSlop;
    /**
     * Cap, in pixels per second, passed to VelocityTracker.computeCurrentVelocity.
     */
    protected int maxFlingVelocity;
    /**
     * Velocity recorded at the end of the last paging gesture.
     */
    protected int flingVelocityX;
    protected int flingVelocityY;
    /**
     * Bit 1 must be set before a downward vertical swipe can start; upward swipes do not test the
     * mask.
     */
    protected int directionMask;
    
    /**
     * touchState at the end of the last non-paging gesture, passed on to onSnapComplete.
     */
    protected int lastTouchState;
    
    /**
     * Holds the live scroll position; scrollX and scrollY are copies taken from it in
     * updateScrollState.
     */
    protected Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Pointer position at ACTION_DOWN, used by the swipe distance checks when the finger lifts.
     */
    protected float downX2;
    protected float downY2;
    
    /** 0: idle, 1: paging, 2: swiping down, 3: swiping up */
    private int touchState = 0;
    
    /** Whether we are currently scrolling or not. */
    protected boolean scrolling = false;
    /**
     * inputLocked makes onTouchEvent ignore every event; slidingLocked stops a move from starting
     * a page scroll.
     */
    protected boolean inputLocked = false;
    protected boolean slidingLocked = false;
    
    /** Whether we fling gesture is enabled or not. */
    protected boolean flingEnabled = true;
    /** Whether we get swipe gesture or not. */
    protected boolean verticalSwipe = false;
    /** Whether paging wraps around past the first and the last page. */
    protected boolean looping = false;
    /** Whether a swipe is currently snapping or not. */
    protected boolean snapping = false;
    /**
     * snapForward records whether the last vertical snap went to the full snapScale offset instead
     * of back to 0.
     */
    protected boolean snapForward = false;
    protected boolean angleCheck = false;

    /** The page scroll scale. Must be greater than 0. */
    protected int pageScrollScale = 600;
    /**
     * Page n sits at scrollX = -n * pageScrollScale horizontally and at scrollY = n *
     * pageScrollScale vertically; the inverse is kept in step by setPageScrollScale so offsets
     * come from a multiplication.
     */
    protected float invPageScrollScale = 1 / 600f;
    /**
     * A vertical swipe snaps forward once it is dragged past snapScale * snapRatio, e.g. 600 * 0.1
     * = 60 pixels.
     */
    protected int snapScale = 600;
    protected float invSnapScale = 1 / 600f;
    /** The threshold to determine when a swipe would move to a new page. */
    protected float swipeDistanceRatio = 0.1f;
    protected float snapRatio = 0.1f;
    protected float touchRatio = 0.1f;
    protected float slopScale = 1.0f;
    /**
     * Velocities in pixels per second; at fastFlingVelocity or above, a fling skips one more page
     * for each velocityStep beyond it.
     */
    protected int minFlingVelocity = 300;
    protected int fastFlingVelocity = 3000;
    protected int velocityStep = 1000;
    /**
     * Last scroller position copied in updateScrollState.
     */
    protected int scrollX = 0;
    protected int scrollY = 0;
    protected int currentPage = 0;
    /**
     * -100 means no page animation is pending.
     */
    protected int targetPage = -100;
    /**
     * Durations in milliseconds for page animations and vertical snaps.
     */
    protected int pageDuration = 1200;
    protected int snapDuration = 500;
    /** 1: pages scroll along the x-axis, 2: pages scroll along the y-axis. */
    protected int orientation = 1;

	
	public PagedView() {
		this("");
	}

	/**
	 * Builds the scroller with a decelerate interpolator of factor 3 and reads the touch settings;
	 * LauncherApplication.getInstance() must already return the application.
	 */
	public PagedView(String name) {
		super(name);
		initScroller(new DecelerateInterpolator(3));
	}
	
	/**
	 * Clears the cross-axis scroll left by a vertical swipe and forgets any pending page target;
	 * updateScrollState calls this once a snap completes.
	 */
	public void resetSwipeState() {
		if (orientation == 1) {
			System.out.println("clear swipe data");
			scrollY = 0;
			scroller.setFinalY(0);
		} else {
			scrollX = 0;
			scroller.setFinalX(0);
		}
		targetPage = -100;
	}
	
	/**
	 * Jumps to the pending target page without animation, or re-applies the current page when none
	 * is pending; setCurrentPage ignores indexes out of range.
	 */
	public void resumeToTarget() {
		if (targetPage != -100) {
			setCurrentPage(targetPage);
		} else {
			setCurrentPage(currentPage);
		}
	}


	/**
	 * Receives scrollOffset in pages; horizontally it is negative past page 0, e.g. scrollX -900
	 * with a scale of 600 gives -1.5.
	 */
	protected abstract void onScrollPosition(float relativeXOffset);
	
    @Override
	protected boolean onRender(Frustum event, RenderQueue queue) {
    	
    	// Advances the scroller once per frame and applies its position before drawing.
    	updateScrollState();
    	// The scroll may move this view itself; its children are placed against the moved matrix.
    	refreshWorldMatrix();
    	
		return super.onRender(event, queue);
	}
	
    /**
     * With a touch delegate set, the event goes to the superclass; otherwise ACTION_MOVE and
     * ACTION_UP/ACTION_CANCEL are handled here for the state that onTouchEvent chose.
     */
    @Override
    protected boolean handleTouch(MotionEvent event) {
    	boolean result = true;
    	int action = event.getAction();
    
    	if (touchDelegate != null) {
    		result = super.handleTouch(event);
        } else {

        	trackVelocity(event);
        	switch (action) {

        	case MotionEvent.ACTION_UP:
        	case MotionEvent.ACTION_CANCEL:   // FALLTHRU
        		final float x = event.getX();
        		final float y = event.getY();
        		
        		final VelocityTracker velocityTracker = this.velocityTracker;
        		// Units of 1000 give pixels per second, clamped to maxFlingVelocity.
        		velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        		int velocityXInPx = (int) velocityTracker.getXVelocity();
        		int velocityYInPx = (int) velocityTracker.getYVelocity();

        		if (touchState == 1) {
        			flingVelocityX = velocityXInPx;
        			flingVelocityY = velocityYInPx;

        			// Adds the last stretch of travel since the final move, so the totals cover
        			// the whole gesture.
        			totalDx += Math.abs(lastTouchX + remainderX - x);
        			totalDy += Math.abs(lastTouchY + remainderY - y);

        			final int currentIndex = currentPage;

        			boolean velocityTest;
        			boolean isFastFling;
        			boolean swipePassesDistanceCheck;
        			if (orientation == 1) {
        				// A fling needs more than 25 pixels of total travel and a speed above
        				// minFlingVelocity (300 pixels per second by default).
        				velocityTest = totalDx > 25 && Math.abs(velocityXInPx) > minFlingVelocity;
        				isFastFling = Math.abs(velocityXInPx) >= fastFlingVelocity && flingEnabled;
        				// A swipe must also cover a part of the screen width.
        				swipePassesDistanceCheck = 
        						Math.abs((int) (x - downX2)) > Launcher.getScreenWidth() * swipeDistanceRatio;
        			} else {
        				velocityTest = totalDy > 25 && Math.abs(velocityYInPx) > minFlingVelocity;
        				isFastFling = Math.abs(velocityYInPx) >= fastFlingVelocity && flingEnabled;
        				// A swipe must also cover a part of the screen height.
        				swipePassesDistanceCheck = Math.abs(
        						(int) (y - downY2)) > Launcher.getScreenHeight() * swipeDistanceRatio;
        			}
        			// A positive velocity heads toward lower pages and a negative one toward
        			// higher pages, because moving the finger right or down scrolls back toward
        			// page 0.
        			float velocity = 
        					(orientation != 1) ? velocityYInPx : velocityXInPx;
        			boolean isSwiping = swipePassesDistanceCheck && velocityTest;

        			int snapPage;
        			// currentPage was truncated during the drag, e.g. page 2 dragged right to
        			// offset -1.8 gives 1, so a slow positive swipe keeps snapPage 0 and lands on
        			// page 1; at 5000 pixels per second, min(-1, -2) + 1 = -1 lands on page 0.
        			if (isSwiping && velocity > 0f) {
        				if (isFastFling) {
        					snapPage = Math.min(
        							-1, -(int) (Math.abs(velocity - fastFlingVelocity) / velocityStep)) + 1;
        				} else {
        					snapPage = -1 + 1;
        				}
        				// When looping and scrolled before page 0 (scrollX > 0 horizontally,
        				// scrollY < 0 vertically), truncation still gives 0, so one page is
        				// subtracted to reach -1, the wrapped page.
        				if (looping && 
        						currentPage == 0 && (scrollY < 0 || scrollX > 0)) {
        					snapPage--;
        				}
        			} else if (isSwiping && velocity < 0f) {
        				if (isFastFling) {
        					// e.g. velocity -5000 gives max(1, 2000 / 1000) = 2 pages forward.
        					snapPage = Math.max(1, (int) (Math.abs(fastFlingVelocity + velocity) / velocityStep));
        				} else {
        					snapPage = 1;
        				}
        			} else {
        				snapPage = 0;
        			}

        			if (isSwiping) {
        				int maxPage = getPageCount();
        				if (looping) {
        					maxPage++;
        				}
        				final int minPage = looping ? -1 : 0; //Get an extra page from the left.
        				// Keeps the jump inside the page range; looping also allows -1 and
        				// pageCount + 1, which animateToPage wraps through targetPage.
        				if (currentIndex + snapPage > maxPage) {
        					snapPage = maxPage - currentIndex;
        				} else if (currentIndex + snapPage < minPage) {
        					snapPage = minPage - currentIndex;
        				}

        				//Set duration based on the pages snapped
        				//by adding an additional 500ms for each page snapped.
        				if (snapPage == 1 || snapPage == -1 || snapPage == 0) {
        					animateToPage(currentIndex + snapPage, pageDuration);
        				} else {                   //Set duration for pages being fled past
        					// e.g. snapPage 3 with pageDuration 1200 gives 1200 + 2 * 500 = 2200
        					// ms.
        					int duration = pageDuration;
        					int additionalPages = (Math.abs(snapPage) - 1);
        					animateToPage(currentIndex + snapPage, duration + additionalPages * 500);
        				}
        			} else {
        				// Too short or too slow for a page change: goes back to whichever page
        				// shows more than half.
        				snapToNearestPage();
        			}


        		} else {
        			// Not paging: a swipe down (state 2) snaps to -snapScale and a swipe up (state
        			// 3) to +snapScale when fast enough or far enough, and otherwise back to 0.
        			float newDy = y - downY2;
        			lastTouchState = touchState;

        			switch (touchState) {
        			case 2:
        				snapToPage(velocityYInPx > minFlingVelocity
        						|| newDy > snapScale * snapRatio, 
        						snapDuration, -1);
        				break;
        			case 3:
        				snapToPage(-velocityYInPx > minFlingVelocity 
        						|| -newDy > snapScale * snapRatio, snapDuration, 1);
        				break;
        			}
        		}

        		// Resets for the next gesture; trackVelocity obtains a new tracker on the next
        		// event.
        		touchState = 0;
        		recycleVelocityTracker();
        		

        		break;

        	case MotionEvent.ACTION_MOVE:

        		final float x2 = event.getX();
        		final float y2 = event.getY();

        		if (touchState == 1) {
        			// Scroll to follow the motion event
        			if (orientation == 1) {
        				// Moving the finger right gives a negative delta and a positive dx, which
        				// scrolls toward page 0; vertically, moving up gives a positive delta and
        				// scrolls toward higher pages.
        				float deltaX = lastTouchX + remainderX - x2;
        				totalDx += Math.abs(deltaX);

        				if (Math.abs(deltaX) >= 1.0f) {
        					moveScroll(-deltaX, 0);
        				}
        				lastTouchX = x2;
        				//Ignore touch movements until there is a full pixel movement.
        				remainderX = deltaX - (int)deltaX;
        			} else {
        				float deltaY = lastTouchY + remainderY - y2;
        				totalDy += Math.abs(deltaY);

        				if (Math.abs(deltaY) >= 1.0f) {
        					moveScroll(0, deltaY);
        				}
        				lastTouchY = y2;
        				//Ignore touch movements until there is a full pixel movement.
        				remainderY = deltaY - (int)deltaY;
        			}
        		} else if (verticalSwipe && orientation == 1) { //Vertical Swipe Detected
        			float deltaY = lastTouchY + remainderY - y2;
        			totalDy += Math.abs(deltaY);

        			if (Math.abs(deltaY) >= 1.0f) {
        				moveScroll(0, deltaY);
        			}
        			lastTouchY = y2;
        			//Ignore touch movements until there is a full pixel movement.
        			remainderY = deltaY - (int)deltaY;
        		}
        		
        		break;
        	}
        }
        
        return result;
    }

	/**
	 * Sorts the gesture into a touch state and returns true only while a state other than 0 is
	 * set.
	 */
	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (!inputLocked) {
			int action = event.getAction();
			trackVelocity(event);
			final float x = event.getX();
			final float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:

				// Remember where the motion event started
				downX2 = x;
				downY2 = y;
				lastTouchX = x;
				lastTouchY = y;
				totalDx = totalDy = 0.0f;
				remainderX = remainderY = 0.0f;

				touchState = 0;

				// A scroll still more than touchSlop from its end is caught and continued by the
				// finger (state 1); otherwise abortAnimation jumps it to its final position.
				final boolean finished;
				if (orientation == 1) {
					final int xDiff = Math.abs(scroller.getFinalX() - scroller.getCurrX());
					finished = scroller.isFinished() || xDiff < touchSlop;
				} else {
					final int yDiff = Math.abs(scroller.getFinalY() - scroller.getCurrY());
					finished = scroller.isFinished() || yDiff < touchSlop;
				}
				// A touch during a running scroll takes the scroll over.
				if (finished) {
					touchState = 0;
					scroller.abortAnimation();
					break;
				}
				touchState = 1;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchState != 1) {
					// Distances from the last recorded point, which on ACTION_DOWN is the down
					// point.
					final int xDiff = (int) Math.abs(x - lastTouchX);
					final int yDiff = (int) Math.abs(y - lastTouchY);
					final boolean xMoved = xDiff > touchSlop;
					final boolean yMoved = yDiff > touchSlop;
					if (!xMoved && !yMoved) {
						break;
					}
					if (angleCheck) {
						// 0 degrees is horizontal and 90 vertical; e.g. xDiff 10 and yDiff 40 give
						// about 76 degrees, above 75, so a horizontal pager does not start paging.
						float angle = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
						if (orientation == 1 && angle <= 75.0f && !slidingLocked) {
							touchState = 1;
							beginScrolling();
							break;
						}
						if (orientation == 2 && angle > 75.0f) {
							touchState = 1;
							beginScrolling();
							break;
						}
						// A steep move on a horizontal pager starts a vertical swipe.
						if (orientation == 1) {
							// The vertical threshold is touchSlop * slopScale; a move down sets
							// state 2 and a move up sets state 3.
							if (y - lastTouchY > 0 && yDiff > touchSlop * slopScale
									&& (directionMask & 1) == 1) {
								verticalSwipe = true;
								onSwipeDirection(2);
								touchState = 2;
								break;
							}
							if (y - lastTouchY < 0 && yDiff > touchSlop * slopScale) {
								verticalSwipe = true;
								onSwipeDirection(3);
								touchState = 3;
							}
						}
						// If no angle test matched, touchState stays 0 and later moves are tested
						// again.
						break;
					}
					// Without the angle check, any move past the slop starts paging unless x moved
					// while sliding is locked.
					if (xMoved && slidingLocked) {
						break;
					}
					touchState = 1;
					beginScrolling();
				}
				break;
			}
			if (touchState != 0) {
				result = true;
			}
		}
		return result;
	}
    
    /**
     * Nulling the field lets trackVelocity obtain a fresh tracker for the next gesture.
     */
    public void recycleVelocityTracker() {
    	if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		
	}

	/**
	 * Hooks called by beginScrolling and endScrolling only when the scrolling flag changes.
	 */
	protected void onScrollStart() {
	}

    protected void onScrollEnd() {
	}
	
    protected void onSwipeDirection(int direction) {
		
	}
    
	/**
	 * yOffset is scrollY * invSnapScale, e.g. -300 with a snapScale of 600 gives -0.5.
	 */
	protected void onVerticalScroll(float yOffset) {
		
	}

    /**
     * A null argument is ignored and the current scroller stays.
     */
    public final void setScroller(Scroller scroller) {
    	if (scroller != null) {
    		this.scroller = scroller;
    	}
		
	}

    /**
     * A zero-duration animation finishes on the next computeScrollOffset, so the immediate
     * updateScrollState copies the final position and reports it right away.
     */
    public void setCurrentPage(int currentPage) {
		if (currentPage >= 0 && currentPage < getPageCount()) {
			this.currentPage = currentPage;
			animateToPage(currentPage, 0);
			updateScrollState();
		}
		
	}
    
    /**
     * Must run before any touch or scroll handling, since every other method uses scroller.
     */
    private void initScroller(Interpolator interpolator) {
    	LauncherApplication app = LauncherApplication.getInstance();
    
    	ViewConfiguration configuration = ViewConfiguration.get(app);

    	touchSlop = configuration.getScaledTouchSlop();
    	pagingTouchSlop = configuration.getScaledPagingTouchSlop();
    	maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

    	scroller = new Scroller(app, interpolator);

    	// One page of scroll equals one screen width until setPageScrollScale is called again.
    	setPageScrollScale(Launcher.getScreenWidth());
    	
    }
    
    private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
	}
    
    public void lockInput() {
    	inputLocked = true;	
    }
    
    public boolean isInputLocked() {
    	return inputLocked;
    }
    
    public void unlockInput() {
    	inputLocked = false;
    }
    
    /**
     * Three branches: while the scroller runs, its position is copied and reported; after a snap
     * ends, the swipe state is cleared; after a page animation ends, currentPage is settled and
     * wrapped.
     */
    protected void updateScrollState() {
    	if (scroller.computeScrollOffset()) {
    		if (orientation == 1) {
    			if (verticalSwipe) {
    				if (scrollY != scroller.getCurrY()) {
    					scrollY = scroller.getCurrY();
    					float vScrollOffset;
    					vScrollOffset = scrollY * invSnapScale;
    					onVerticalScroll(vScrollOffset);
    				}
    			} else {
    				if (scrollX != scroller.getCurrX()) {
    					scrollX = scroller.getCurrX();
    					scrollOffset = scrollX * invPageScrollScale;
  
    					// Truncates, e.g. offset -1.8 gives page 1, the lower-index page in view;
    					// handleTouch's fling logic depends on this.
    					currentPage = (int)Math.abs(scrollOffset);
    					onScrollPosition(scrollOffset);
    					
    				}
    			}
    		} else {
    			if (scrollY != scroller.getCurrY()) {
    				scrollY = scroller.getCurrY();
    				scrollOffset = scrollY * invPageScrollScale;
    				
    				// Vertically, currentPage only changes while the offset lies strictly between
    				// 0 and pageCount.
    				if (scrollOffset > 0 && scrollOffset < getPageCount()) {
    					currentPage = (int)Math.abs(scrollOffset);
    				}
    				onScrollPosition(scrollOffset);
    				
    			}
    		}
    		// Keeps frames coming while the scroller is still moving.
    		requestRedraw();
    	} else if (snapping) {
    		snapping = false;
    		verticalSwipe = false;
    		scrolling = false;
    		onSnapComplete(snapForward, lastTouchState);
    		
    		resetSwipeState();
    	} else if (targetPage != -100) {
			targetPage = -100;	
			// Rounds to the nearest page, e.g. offset -2.6 gives page 3. When looping, an offset
			// past page 0 gives a negative page.
			currentPage = (int)(Math.abs(scrollOffset) + 0.5f);
			// Horizontally, a positive offset lies before page 0; vertically, a negative one does.
			if (looping && (orientation == 1 ? scrollOffset > 0 : scrollOffset < 0)) {
				currentPage = -currentPage;
			}
			// Wraps and moves the scroll position onto the wrapped page, e.g. pageCount 5 with
			// scrollX 600 gives offset 1, page -1, then page 4 at scrollX -2400.
			if (looping) {
				if (currentPage >= getPageCount()) {
					currentPage -= getPageCount();
				} else if (currentPage < 0) {
					currentPage += getPageCount();
				}
				if (orientation == 1) {
					scrollX = -currentPage * pageScrollScale;
				} else {
					scrollY = currentPage * pageScrollScale;
				}
				scroller.setFinalY(scrollY);
				scroller.setFinalX(scrollX);
			}
			// Scrolling is only ended when no finger is on the view.
			if (touchState == 0) {
				endScrolling();
				
			}
		} 
    }

	protected void onSnapComplete(boolean forward, int lastTouchState) {
		
	}

    public void refreshScrollOffset() {
    	onScrollPosition(scrollOffset);
    }
    
	/**
	 * The flag guards the hooks so that each start is paired with one end.
	 */
	protected void endScrolling() {
    	if (scrolling) {
    		scrolling = false;
    		onScrollEnd();
    	}
		
	}
	
	protected void beginScrolling() {
    	if (!scrolling) {
    		scrolling = true;
    		onScrollStart();
    	}

    }
	
	public int getCurrentPage() {
		return currentPage;
	}

	public float getScrollOffset() {
		return scrollOffset;
	}
	
	/**
	 * Only runs the scroller in swipe states 2 and 3, moving y from scrollY to direction *
	 * snapScale, or to 0 when not snapping; snapping lets updateScrollState call onSnapComplete
	 * once it ends.
	 */
	protected void snapToPage(boolean snapping, int duration, int direction) {
		snapForward = snapping;
		if (touchState == 3 || touchState == 2) {
			int snapOffset = (snapping ? this.snapScale : 0) * direction;
			this.snapping = true;
			scroller.startScroll(scrollX, scrollY, 0, snapOffset - this.scrollY, duration);
		}
		requestRedraw();
	}

    /**
     * Starts a scroll from the last copied scrollX or scrollY to page index; a duration of 0 jumps
     * there.
     */
    public void animateToPage(int index, int duration) {
		
		final int pageCount = getPageCount();
		// Without looping the index is clamped; with looping it may be -1 or pageCount, while
		// targetPage wraps, e.g. pageCount 5 and index -1 give targetPage 4.
		if (!looping) {
			index = Math.max(0, Math.min(index, pageCount - 1));
		}
		//Wrap around on loop paging
		targetPage = (index + pageCount) % pageCount;
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		if (orientation == 1) {
			// e.g. page 2 with a scale of 600 and scrollX -900 gives delta -1200 + 900 = -300.
			int delta =  -(pageScrollScale * index) - scrollX;
			beginScrolling();
			scroller.startScroll(
					scrollX, 0, 
					delta,
					0, duration);
		} else {
			int delta =  pageScrollScale * index - scrollY;
			beginScrolling();
			scroller.startScroll(
					0, scrollY, 
					0,
					delta, duration);
		}
		
		//request render queue
		if (engine != null) {
			engine.requestRender();
		}
		
	}
	/**
     * Snaps to the nearest page to the current scroll.
     */
    public void snapToNearestPage() {
    	// Adds half a page and truncates, e.g. scrollX -1000 with a scale of 600 gives (1000 +
    	// 300) / 600 = 2.17, so page 2.
    	int nearestPage;
    	if (orientation == 1) {
    		nearestPage = (int) ((-scrollX + 0.5f * pageScrollScale) * invPageScrollScale);
    	} else {
    		nearestPage = (int) ((scrollY + 0.5f * pageScrollScale) * invPageScrollScale);
    	}
        animateToPage(nearestPage, pageDuration);
    }
	
	/**
	 * While a scroll is running, steps back from the pending target, so repeated calls add up; the
	 * targetPage > 0 test also skips -100.
	 */
	public void previousPage() {
		if (scroller.isFinished()) {
			if (currentPage > 0) {
				animateToPage(currentPage - 1, pageDuration);	
			}
		} else {
			//amend target page
			if (targetPage > 0) {
				animateToPage(targetPage - 1, pageDuration);
			}
		}		
	}
	
	/**
	 * Like previousPage, but steps forward from a pending target.
	 */
	public void nextPage() {
		if (scroller.isFinished()) {
			if (currentPage < getPageCount() - 1 ) {
				animateToPage(currentPage + 1, pageDuration);
			}	
		} else {
			//amend target page
			if (targetPage != -100 && targetPage < getPageCount() - 1) {
				animateToPage(targetPage + 1, pageDuration);
			}
		}		
	}

	/**
	 * Drags by moving the scroller's final position without starting a new scroll;
	 * updateScrollState picks up the result on the next frame.
	 */
	public void moveScroll(float dx, float dy) {
    	int targetY = (int) (scrollY + dy);
    	int bounds = getPageCount() * pageScrollScale;
    	// scrollY is capped at pageCount * pageScrollScale but has no lower bound, and x is not
    	// limited here.
    	targetY = targetY < bounds ? targetY : bounds;
    
    	scroller.setFinalX((int) (scrollX + dx));
    	scroller.setFinalY(targetY);
    	requestRedraw();
    }
	
	public boolean isScrolling() {
		return scrolling;
	}
	
    public abstract int getPageCount();
    
    /**
     * A value of 0 or below is logged and ignored, leaving the old scale and its inverse.
     */
    public void setPageScrollScale(int pageScrollScale) {
		if (pageScrollScale <= 0) {
			Log.e("GLPagedView", "pageScrollScale must > 0");
		} else {
			this.pageScrollScale = pageScrollScale;
			invPageScrollScale = 1 / (float) pageScrollScale;
		}
	}

	public void setPageDuration(int pageDuration) {
		this.pageDuration = pageDuration;
	}
	
	public void setFlingEnabled(boolean flingEnabled) {
		this.flingEnabled = flingEnabled;
	}
	
	public void setLooping(boolean looping) {
		this.looping = looping;
	}
	
	public void setAngleCheck(boolean angleCheck) {
		this.angleCheck = angleCheck;
	}
	
	public void setSlidingLocked(boolean slidingLocked) {
		this.slidingLocked = slidingLocked;
	}
	
	public void setSlopScale(float slopScale) {
		this.slopScale = slopScale;
	}
	
	public void setDirectionMask(int directionMask) {
		this.directionMask = directionMask;
	}
	
	public void setSnapDuration(int snapDuration) {
		this.snapDuration = snapDuration;
	}
}
