/*
 * View subclass that serves as an instance holder for geometry helpers. getTopLeftVertex measures
 * a view's window position against the ancestor just below the root view, and getTopRightVertex
 * shifts that result by the view's width. Each result is a new Vertex; initialize and the public
 * constructor both give a fresh instance.
 */
package com.eltefen.codebhak.selector;

import android.app.Activity;
import android.view.View;

public class ViewCorners extends View {

    private Activity activity;

    public ViewCorners(Activity act) {
        super(act);

        this.activity = act;

        act.getWindowManager().getDefaultDisplay();

    }

    private static ViewCorners create(Activity act, View view) {

        return new ViewCorners(act);

    }

    /**
     * Builds a new Vertex on every call; nothing is cached.
     */
    private Vertex vertexAt(int x, int y) {

        Vertex vertex = new Vertex();

        vertex.setPositionX(x);

        vertex.setPositionY(y);

        return vertex;
    }

    /**
     * Returns a fresh instance on each call.
     */
    public static ViewCorners initialize(Activity act, View view) {

        return create(act, view);
    }

    /**
     * Recursively walks up the view tree and returns the ancestor whose parent is the root view
     */
    public View getRootView(View v) {
        if (v.getParent() == null) {
            return v;
        }
        // Stops at the child directly below the root. A view with no parent is returned as is.
        return v.getParent() == v.getRootView() ? v : getRootView((View) v.getParent());
    }

    public Vertex getTopLeftVertex(View v) {

        int[] vertex = new int[2];

        v.getLocationInWindow(vertex);

        int[] rootVertex = new int[2];

        // Both are window coordinates, so subtracting cancels the window offset.
        getRootView(v).getLocationInWindow(rootVertex);

        // The result is relative to that top ancestor, not the window. For example, view (120,
        // 300) and ancestor (0, 80) give (120, 220).
        return vertexAt((vertex[0] - rootVertex[0]), (vertex[1] - rootVertex[1]));

    }

    public Vertex getTopRightVertex(View v) {
        Vertex vertex = getTopLeftVertex(v);

        int positionY = vertex.getPositionY();
        // Uses the current width, so this only means something after layout.
        return vertexAt(vertex.getPositionX() + v.getWidth(), positionY);
    }

}
