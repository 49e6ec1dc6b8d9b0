package com.zaltatro.framework.common.info;

public class ExtendedPlayInfo {
}
