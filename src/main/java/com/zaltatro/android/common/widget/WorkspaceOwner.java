package com.zaltatro.android.common.widget;

/**
 * The type WorkspaceHost extends: a holder of a workspace (WorkspaceHost adds the calls that hand
 * it over and lay out its children).
 */
public interface WorkspaceOwner {
}
