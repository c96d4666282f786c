/*
 * Draws a guide overlay directly through the WindowManager: a dimming layer, text and image
 * windows at given coordinates, and an action button shown alone or beside a dismiss button. The
 * constructor adds the dim layer at once. showPanel or showContainer then creates the text and
 * image views, fills them from resource ids and adds each as its own window. Teardown must match
 * the show call. hide handles both forms by checking containerShown. removeViews, used by the
 * dismiss button, always removes the container, so it needs showContainer to have run.
 */
package com.jalvaza.launcher3d.activity;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;

import java.util.ArrayList;
import java.util.List;

public class GuideOverlay {
	private Launcher launcher;
	private WindowManager windowManager;	
	private WindowManager.LayoutParams textParams;
	private WindowManager.LayoutParams imageParams;	
	/**
	 * Shared by showButton, which shows the action button alone at a third of the screen width by
	 * an eighth of its height, and by showContainer, which overrides the width and height.
	 */
	private WindowManager.LayoutParams containerParams;
	private List<TextView> textViews;
	private List<ImageView> imageViews;
	private LinearLayout container;
	private ImageView dimView;
	private ImageButton dismissButton;
	private ImageButton actionButton;
	/**
	 * Set only by showContainer; tells hide whether to remove the container or the lone action
	 * button.
	 */
	private boolean containerShown = false;
	private boolean dismissed = false;
   	
	public GuideOverlay(Launcher launcher, View.OnClickListener actionButtonListener) {
		dismissed = false;
		textViews = new ArrayList<TextView>();		
		imageViews = new ArrayList<ImageView>();
		this.launcher = launcher;	
		actionButton = new ImageButton(this.launcher);
		dismissButton = new ImageButton(this.launcher);
		windowManager = this.launcher.getWindowManager();
		dimView = new ImageView(this.launcher);		
		dismissButton.setOnClickListener(new OverlayClickListener(this));
		actionButton.setOnClickListener(actionButtonListener);	
		dimView.setBackgroundColor(Color.BLACK);
		dimView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// A full-screen layer at 70% alpha. It is not focusable and not touchable, so touches pass
		// to what lies beneath.
		WindowManager.LayoutParams dimViewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		dimViewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		dimViewParams.alpha = 0.7f;
		dimViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		windowManager.addView(dimView, dimViewParams);	
		 		
		initParams();	
		
		// Flags of 0 leave the button window focusable and touchable, unlike the text, image and
		// dim windows.
		containerParams = new WindowManager.LayoutParams(Launcher.getScreenWidth() / 3, Launcher.getScreenHeight() / 8, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
						0,	PixelFormat.RGBA_8888);	
	}
	
	public void initParams() {		
		// Texts render at 80% window alpha; images get their alpha in resetImageParams.
		textParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, 
				0,	PixelFormat.RGBA_8888);
		textParams.alpha = 0.8f;
		imageParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, 
				0,	PixelFormat.RGBA_8888);	
	}
	
	/**
	 * Appends views, so repeated show calls add to the views left from earlier calls.
	 */
	public void addTextViews(int num) {
		for (int i=0; i < num; i++) {
			TextView tv = new TextView(launcher);
			tv.setTextSize(16f);
			tv.setSingleLine(false);
			tv.setTextColor(0xff00d2ff);	
			textViews.add(tv);
		}
	}
	
	/**
	 * Images are added before texts, and then the action button alone goes at btnPos[0],
	 * btnPos[1]. A null array skips that kind of view entirely.
	 */
	public void showPanel(int nTextViewNum, int nImageViewNum, int[] texts, int[] images, int[][] textPositions, int[][] imagePositions, int btnBg, int[] btnPos) {
		if(images != null) {			
			addImageViews(nImageViewNum);
			setImages(images);
			layoutImages(imagePositions);
		}
		
		if(texts != null) {
			addTextViews(nTextViewNum);
			setTexts(texts);
			layoutTexts(textPositions);
		}
		
		showButton(btnBg, btnPos);
	}
	
	public void showContainer(int nTextViewNum, int nImageViewNum, int[] texts, int[] images, int[][] textPositions, int[][] imagePositions,
							int actionButtonBg, int[] actionButtonParams, int dismissButtonBg, int[]dismstParams) {
		if(images != null) {			
			addImageViews(nImageViewNum);
			setImages(images);
			layoutImages(imagePositions);
		}
		
		if(texts != null) {
			addTextViews(nTextViewNum);
			setTexts(texts);
			layoutTexts(textPositions);
		}
		
		setButtonBackground(actionButtonBg);
		dismissButton.setBackgroundResource(dismissButtonBg);
		
		container = new LinearLayout(launcher);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// Each button is a third of the screen wide and an eighth high, with a left margin of a
		// ninth of the width. On a 720-pixel width that gives 80 + 240 + 80 + 240 = 640 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Launcher.getScreenWidth() / 3, Launcher.getScreenHeight() / 8);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.leftMargin = Launcher.getScreenWidth() / 9;
		container.addView(actionButton, lp);
		container.addView(dismissButton, lp);
		
		// Only index 1 of actionButtonParams is read, as the row's y, and the row spans the full
		// width.
		containerParams.y = actionButtonParams[1];
		containerParams.width = WindowManager.LayoutParams.FILL_PARENT;
		containerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManager.addView(container, containerParams);
		containerShown = true;
	}	
	
    public void showButton(int btnbg, int[] btnparam) {
    	setButtonBackground(btnbg);
    	containerParams.x = btnparam[0];
    	containerParams.y = btnparam[1];   	
    	windowManager.addView(actionButton, containerParams);
    }	
	
    public void setTexts(int[] strIds) {
    	// If there are fewer views than ids, no text is set at all rather than a partial fill.
    	if (textViews.size() >= strIds.length) {
    		for (int i=0; i < strIds.length; i++) {
    			TextView tv = textViews.get(i);
    			tv.setText(strIds[i]);
    		}
    	}
    }
    
    public void layoutTexts(int[][] textPos) {
    	// textParams is reset first so its size and pass-through flags are set; each text window
    	// then takes its x and y from textPos[i][0] and textPos[i][1].
    	resetTextParams();

    	if (textViews.size()>= textPos.length) {
    		for (int i=0; i < textPos.length; i++) {
    			int[] textParam = textPos[i];
    			textParams.x = textParam[0];
    			textParams.y = textParam[1];
    			windowManager.addView(textViews.get(i), textParams);
    		}
    	}
    }

    public void removeViews() {
    	// Every created text and image view is removed, so each must have been added as a window
    	// first.
    	if (textViews != null) {
	    	for (int i=0; i<textViews.size(); i++) {
	    		windowManager.removeView(textViews.get(i));
	    	}
    	} 
    	
    	for (int i=0; i< imageViews.size(); i++) {
    		windowManager.removeView(imageViews.get(i));
    	}
    	    	
    	windowManager.removeView(dimView);
    	windowManager.removeView(container);
    }
    
    public void addImageViews(int num) {
		for (int i=0; i < num; i++) {
			ImageView tv = new ImageView(launcher);			
			imageViews.add(tv);			
		}
	}  
    
    public void setImages(int[] imageIds) {
    	// Follows the same all-or-nothing rule as setTexts.
    	if (imageViews.size() >= imageIds.length) {
    		for (int i=0; i < imageIds.length; i++) {
    			ImageView tv = imageViews.get(i);
    			tv.setImageResource(imageIds[i]);
    		}
    	}
    }
    
    public void layoutImages(int[][] imagePos) {
    	resetImageParams();
    	
    	if (imageViews.size() >= imagePos.length) {
    		for (int i=0; i < imagePos.length; i++) {
    			int[] imageParam = imagePos[i];
    			imageParams.x = imageParam[0];
    			imageParams.y = imageParam[1];
    			windowManager.addView(imageViews.get(i), imageParams);
    		}
    	} 
    }
    
    public void resetTextParams() {
    	textParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	textParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	textParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
    
    public void setButtonBackground(int resId) {
    	actionButton.setBackgroundResource(resId);
    }
    
    public void resetImageParams() {
    	// Images are drawn at 70% alpha and, like texts, never take focus or touches.
    	imageParams.alpha = 0.7f;
    	imageParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	imageParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	imageParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
    
    /**
     * Teardown for showPanel: removes the action button window itself, or the container when
     * showContainer was used.
     */
    public void hide() {
    	// dismissed is set only after every removal has returned.
    	if (textViews != null) {
	    	for (int i=0; i<textViews.size(); i++) {
	    		windowManager.removeView(textViews.get(i));
	    	}
    	}
    	
    	for (int i=0; i< imageViews.size(); i++) {
    		windowManager.removeView(imageViews.get(i));
    	}
    	
    	windowManager.removeView(dimView);
    	if (containerShown) {
    		windowManager.removeView(container);
    	} else {
    		windowManager.removeView(actionButton);
    	}
    	   
    	dismissed = true;
    }
	
}
