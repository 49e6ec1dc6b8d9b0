/*
 * Plain mutable bean that carries a song's descriptive fields: URL, title, quality, rank, source,
 * images, text, author, album and duration. Every field is a string except the visible flag.
 * Nothing is validated or defaulted, so an unset string reads as null and visible reads as false.
 * The getters and setters share no logic beyond storing and returning these fields.
 */
package com.zaltatro.framework.info.model;

public class SongDetails {
	private String url;
	private String title;
	private String quality;
	private String rank;
	private String source;
	private String thumbnail;
	private String tag;
	private String summary;
	private String image;
	/**
	 * The only non-string property; it stays false until setVisible is called.
	 */
	private boolean visible;
	private String extra;
	private String note;
	private String content;
	private String author;
	private String album;
	private String duration;
	
	public String getUrl(){
    	return url;
    }
    public void setUrl(String value){
    	this.url = value;
    }
	public void setVisible(boolean value){
		this.visible = value;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String value){
		this.title = value;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setContent(String value){
		this.content = value;
	}
	public String getContent(){
		return content;
	}
	public void setSource(String value){
		this.source = value;
	}
	public String getSource(){
		return source;
	}
	/**
	 * tag, summary and image have setters but no getters here, so values stored through them
	 * cannot be read back through this class.
	 */
	public void setTag(String value){
		this.tag = value;
	}
	public void setSummary(String value){
		this.summary = value;
	}
	public String getThumbnail(){
		return thumbnail;
	}
	public void setImage(String value){
		this.image = value;
	}
	public void setThumbnail(String value){
		this.thumbnail = value;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String value) {
		this.author = value;
	}
	public String getAlbum(){
		return album;
	}
	public void setAlbum(String value){
		this.album = value;
	}
	/**
	 * Duration is kept as free text; nothing here fixes its unit or format.
	 */
	public String getDuration(){
		return duration;
	}
	public void setDuration(String value){
		this.duration = value;
	}
	/**
	 * quality and rank are strings too, so a caller that compares them as numbers must parse them
	 * first.
	 */
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public void setExtra(String extra){
		this.extra = extra;
	}
	public String getExtra(){
		return extra;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
}
