/*
 * A no-argument, no-result callback that callers run through execute().
 */
package com.zaltatro.framework.common.utils;

public interface Action
{
    public void execute();
}
