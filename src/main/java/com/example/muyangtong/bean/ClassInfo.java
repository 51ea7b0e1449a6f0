/*
 * Serializable holder pairing a class id and title with a grade id and title, an admin_id and a
 * boolean isCheckd; default Java serialization writes every field.
 */
package com.example.muyangtong.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class ClassInfo implements Serializable{
	
	/**
	 * These fields have no access modifier, so classes in this package can read and write them
	 * without the accessors.
	 */
	int classid;
	String classtitle;
	int admin_id;
	int gradeid;	
	String gradetitle;	
	boolean isCheckd;
	
	public int getClassid() {
		return classid;
	}
	public void setClassid(int classid) {
		this.classid = classid;
	}
	public String getClasstitle() {
		return classtitle;
	}
	public void setClasstitle(String classtitle) {
		this.classtitle = classtitle;
	}
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}
	public String getGradetitle() {
		return gradetitle;
	}
	public void setGradetitle(String gradetitle) {
		this.gradetitle = gradetitle;
	}
	public int getGradeid() {
		return gradeid;
	}
	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}
	public boolean isCheckd() {
		return isCheckd;
	}
	public void setCheckd(boolean isCheckd) {
		this.isCheckd = isCheckd;
	}
	@Override
	public String toString() {
		return "ClassInfo [classid=" + classid + ", classtitle=" + classtitle
				+ ", admin_id=" + admin_id + ", gradeid=" + gradeid
				+ ", gradetitle=" + gradetitle + ", isCheckd=" + isCheckd + "]";
	}
	
	
	

}
