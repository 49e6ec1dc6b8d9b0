/*
 * Mutable holder for a track's name, artist, album and genre, each stored as given.
 */
package com.zaltatro.framework.info.model;

public class TrackInfo {
    private String name;
    private String artist;
    private String album;
    /**
     * Every field starts null, and the setters store whatever they receive, including null or
     * empty strings.
     */
    private String genre;

    public String getName() {
        return name;
    }
    public void setName( String value) {
        this.name = value;
    }
    public String getArtist(){
    	return artist;
    }
    public void setArtist(String value){
    	this.artist = value;
    }
    public String getAlbum(){
    	return album;
    }
    public void setAlbum(String value){
    	this.album = value;
    }
    public String getGenre(){
    	return genre;
    }
    public void setGenre(String value){
    	this.genre = value;
    }    
}
