/*
 * Mutable holder pairing an integer code with a name and a label.
 */
package com.zaltatro.framework.info.model;

public class ResultInfo {
	private int code;
	private String name;
	private String label;
    public int getCode() {
        return code;
    }
    public void setCode( int value) {
    	this.code = value;
    }
    public String getName(){
    	return name;
    }
    public void setName(String value){
    	this.name = value;
    }
    /**
     * label can be set but has no getter here, so only code and name can be read back.
     */
    public void setLabel(String value){
    	this.label = value;
    }

}
