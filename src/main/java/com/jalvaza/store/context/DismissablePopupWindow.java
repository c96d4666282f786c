package com.jalvaza.store.context;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * <div>按键事件交由子类处理的弹出窗口的超类。</div>
 */
public class DismissablePopupWindow extends PopupWindow implements
		View.OnKeyListener {
	// 构造方法

	/**
	 * 构造
	 */
	public DismissablePopupWindow() {
		// This constructor skips configure(), so outside touches keep the PopupWindow default.
		super();
	}

	/**
	 * 构造
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	public DismissablePopupWindow(View view, int width, int height) {
		super(view, width, height);
		configure();
	}

	// 私有方法

	/**
	 * 设置当触到屏幕的其他地方时，窗口关闭
	 */
	private void configure() {
		setOutsideTouchable(true); // 当触到屏幕的其他地方时，窗口关闭
	}

	// 公共方法

	/**
	 * 特定处理的key事件，在子类中重写。
	 * 
	 * @param view
	 *            应用事件的视图
	 * @param keyCode
	 *            key的代码
	 * @param event
	 *            事件体
	 */
	protected void handleKey(View view, int keyCode, KeyEvent event) {
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		handleKey(view, keyCode, event);
		// Every key is consumed, including back; subclasses react only through handleKey.
		return true;
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		// Keys reach handleKey only through a view set here; a null view throws.
		contentView.setOnKeyListener(this);
	}
}
