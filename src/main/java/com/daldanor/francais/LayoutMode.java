/*
 * The modes that a page passes to PageLifecycleHelper.setupContentLayout; NONE is the only one.
 */
package com.daldanor.francais;

/**
 * How a page's content is laid out around an ad.
 */
public enum LayoutMode {
    NONE
}
