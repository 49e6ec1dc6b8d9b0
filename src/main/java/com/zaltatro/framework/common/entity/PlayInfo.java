package com.zaltatro.framework.common.entity;

public class PlayInfo {
}
