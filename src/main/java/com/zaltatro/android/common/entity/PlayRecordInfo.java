/*
 * Holds one play record as four int slots (type, state, para and error), plus an operator code, a
 * buffer value, a hash and a network type string. Many setters with different names write the same
 * slot: eight write type, six write state, twenty write para and four write error. A record filled
 * through several setters of one slot keeps only the last value, and the getters show the slot but
 * not which setter filled it.
 */
package com.zaltatro.android.common.entity;

public class PlayRecordInfo {

	private int type;
	private int state;
	private int para;
	private int error;
	private int buffer;
	private int operatorCode;
	private String hash;
	private String netType;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * This setter and every one down to setFrom writes type, like setType; for example,
	 * setEventId(3) then setFrom(5) leaves getType() at 5.
	 */
	public void setEventId(int value) {
		this.type = value;
	}

	public void setEventCode(int value) {
		this.type = value;
	}

	public void setModuleId(int value) {
		this.type = value;
	}

	public void setRecordType(int value) {
		this.type = value;
	}

	public void setActionCode(int value) {
		this.type = value;
	}

	public void setActionType(int value) {
		this.type = value;
	}

	public void setFrom(int value) {
		this.type = value;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * setStatus through setPlayCount all write state, so they overwrite each other and setState.
	 */
	public void setStatus(int value) {
		this.state = value;
	}

	public void setResult(int value) {
		this.state = value;
	}

	public void setSuccess(int value) {
		this.state = value;
	}

	public void setCount(int value) {
		this.state = value;
	}

	public void setPlayCount(int value) {
		this.state = value;
	}

	public int getPara() {
		return para;
	}

	public void setPara(int para) {
		this.para = para;
	}

	/**
	 * setMode through setElapsedTime all write para; a value from setStartPosition is lost if
	 * setDuration is called after it.
	 */
	public void setMode(int value) {
		this.para = value;
	}

	public void setModule(int value) {
		this.para = value;
	}

	public void setSource(int value) {
		this.para = value;
	}

	public void setSourceType(int value) {
		this.para = value;
	}

	public void setAction(int value) {
		this.para = value;
	}

	public void setValue(int value) {
		this.para = value;
	}

	public void setFunctionId(int value) {
		this.para = value;
	}

	public void setIndex(int value) {
		this.para = value;
	}

	public void setCategory(int value) {
		this.para = value;
	}

	public void setPlayFlag(int value) {
		this.para = value;
	}

	public void setChannel(int value) {
		this.para = value;
	}

	public void setFlag(int value) {
		this.para = value;
	}

	public void setPlayMode(int value) {
		this.para = value;
	}

	public void setStartPosition(int value) {
		this.para = value;
	}

	public void setPriority(int value) {
		this.para = value;
	}

	public void setPlayTime(int value) {
		this.para = value;
	}

	public void setCostTime(int value) {
		this.para = value;
	}

	public void setDuration(int value) {
		this.para = value;
	}

	public void setElapsedTime(int value) {
		this.para = value;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setErrorCode(int value) {
		this.error = value;
	}

	public void setStage(int value) {
		this.error = value;
	}

	/**
	 * setEndPosition writes error, not para, so it does not clash with setStartPosition, but it
	 * does clash with setErrorCode and setStage.
	 */
	public void setEndPosition(int value) {
		this.error = value;
	}

	public int getBuffer() {
		return buffer;
	}

	public int getOperatorCode() {
		return operatorCode;
	}

	/**
	 * setCode is the only writer of operatorCode, which getOperatorCode reads.
	 */
	public void setCode(int value) {
		this.operatorCode = value;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}


}
