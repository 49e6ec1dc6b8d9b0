/*
 * Holds one ranking entry: its ids, name, type, subtitle, two image URLs and the dependency id and
 * type used for subscribing. The accessors only read and write their fields, except that setting
 * the rank id also sets the dependency id.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

public class RankingItem 
{
	
	private int id;
	
	private int rankId;
	
	private String name;
	
	private int rankType;
	
	private String subtitle;
	
	private String listImageUrl;
	
	private String detailImageUrl;
	
	/**
	 * Has no setter of its own and changes only through setRankId, so it stays 0 until a rank id
	 * is set.
	 */
	private int dependId;
	
	private int dependType;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRankId() {
		return rankId;
	}
	public void setRankId(int rankId) {
		// 订阅所用的依赖id与排行榜id相同
		this.dependId = rankId;
		
		this.rankId = rankId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public int getRankType() {
		return rankType;
	}
	public void setRankType(int rankType) {
		this.rankType = rankType;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getListImageUrl() 
	{
		return listImageUrl;
	}
	public void setListImageUrl(String listImageUrl) 
	{
		this.listImageUrl = listImageUrl;
	}
	public int getDependId()
	{
		return dependId;
	}
	public int getDependType()
	{
		return dependType;
	}
	public String getDetailImageUrl()
	{
		return detailImageUrl;
	}
	public void setDetailImageUrl(String detailImageUrl)
	{
		this.detailImageUrl = detailImageUrl;
	}
	
	public void setDependType(int dependType)
	{
		this.dependType = dependType;
	}
}
