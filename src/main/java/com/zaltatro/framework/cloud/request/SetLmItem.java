/*
 * Holds one list operation queued on a SetLmTask: operation code, id, ordering weight, name and
 * file count.
 */
package com.zaltatro.framework.cloud.request;

class SetLmItem {
	
	final SetLmTask owner;

	private int op;
	private int id;
	private int weight;
	private String name;
	private short nameLength;
	private int fileCount;
	
	public SetLmItem(SetLmTask owner, int nListOp, int nID, int nOrderWeight, String nameList, int count){
		this.owner = owner;
		this.op = nListOp;
		this.id = nID;
		this.weight = nOrderWeight;
		this.name = nameList;
		// Stores the Java char count of the name, cut to a short. A null name throws here, and
		// names longer than 32767 chars wrap to a negative length.
		this.nameLength = (short) nameList.length();
		this.fileCount = count;
	}
	public int getFileCount() {
		return fileCount;
	}
	public int getOp() {
		return op;
	}
	public int getId() {
		return id;
	}
	public int getWeight() {
		return weight;
	}
	public short getNameLength() {
		return nameLength;
	}
	public String getName() {
		return name;
	}
}
