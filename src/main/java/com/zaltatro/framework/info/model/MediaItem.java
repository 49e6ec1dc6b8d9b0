/*
 * Mutable holder for five text properties of a media entry, each reached through a getter and
 * setter pair.
 */
package com.zaltatro.framework.info.model;

public class MediaItem {
	private String size;
	private String type;
	private String cover;
	private String id;
	private String path;
	public String getSize(){
		return size;
	}
	public void setSize(String value){
		this.size = value;
	}
	/**
	 * getId and setId share the field named type, and getType and setType share the field named
	 * id, so each getter returns what its matching setter stored.
	 */
	public String getId() {
		return type;
	}
	public void setId(String value) {
		this.type = value;
	}
	public String getType(){
		return id;
	}
	public void setType(String value){
		this.id = value;
	}
	public String getCover(){
		return cover;
	}
	public void setCover(String value){
		this.cover = value;
	}
	public String getPath(){
		return path;
	}
	public void setPath(String value){
		this.path = value;
	}
	
}
