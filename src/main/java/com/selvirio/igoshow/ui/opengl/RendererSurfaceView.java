/*
 * GLSurfaceView that redraws only on request once attached, and keeps its renderer in a field when
 * that renderer is a GLFrameRenderer.
 */
package com.selvirio.igoshow.ui.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.selvirio.igoshow.ui.callback.GLFrameRenderer;

public class RendererSurfaceView extends GLSurfaceView {

    private GLFrameRenderer renderer;

    public RendererSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RendererSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set on attach, after setRenderer has run, because GLSurfaceView fails on setRenderMode
        // before a renderer exists.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        if (renderer instanceof GLFrameRenderer) {
            this.renderer = (GLFrameRenderer) renderer;
        }
    }
}
