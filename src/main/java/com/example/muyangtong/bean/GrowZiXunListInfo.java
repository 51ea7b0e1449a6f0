/*
 * Serializable holder grouping a list of GrowZiXunInfo items under one time string; the list is
 * stored as given, and serializing it requires the GrowZiXunInfo elements to be serializable too.
 */
package com.example.muyangtong.bean;

import java.io.Serializable;
import java.util.List;

public class GrowZiXunListInfo implements Serializable{
	
	private String time;
	private List<GrowZiXunInfo> growZiXunInfos;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<GrowZiXunInfo> getGrowZiXunInfos() {
		return growZiXunInfos;
	}
	public void setGrowZiXunInfos(List<GrowZiXunInfo> growZiXunInfos) {
		this.growZiXunInfos = growZiXunInfos;
	}
	@Override
	public String toString() {
		return "GrowZiXunListInfo [time=" + time + ", growZiXunInfos="
				+ growZiXunInfos + "]";
	}
	
	

}
