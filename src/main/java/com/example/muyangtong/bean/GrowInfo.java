/*
 * Parcelable holder for one record's summary: ids, author and owner names, height, weight, title,
 * age, an Image list and two counts. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order and with matching types. A Parcel is read back by position with
 * no field names, so a new field has to be added at the same spot in both.
 */
package com.example.muyangtong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GrowInfo implements Parcelable{

	private int grow_id;
	//孩子id
	private int student_id;
	//发布者id
	private int admin_id;
	//发布者姓名
	private String admin_title;
	//所有者名字
	private String student_name;
	/* 登录用户 是否有权限修改 */
	private int isown;
	//身高
	private int height;
	//体重
	private double weight;
	//标题
	private String title;
	//年龄
	private String age;
	private int is_gk;
	/**
	 * A plain String, so no date format is checked here.
	 */
	private String create_time;
	/**
	 * Sent with writeList and read back with readArrayList, so each Image element must be a type
	 * Parcel.writeValue accepts, such as Parcelable or Serializable, or writing throws.
	 */
	private List<Image> picList;
	//回复个数
	private int plCounts;
	//赞的个数
	private int zanCounts;
	public int getGrow_id() {
		return grow_id;
	}
	public void setGrow_id(int grow_id) {
		this.grow_id = grow_id;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public int getStudent_id() {
		return student_id;
	}
	public void setStudent_id(int student_id) {
		this.student_id = student_id;
	}
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}
	public String getAdmin_title() {
		return admin_title;
	}
	public void setAdmin_title(String admin_title) {
		this.admin_title = admin_title;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public int getIs_gk() {
		return is_gk;
	}
	public void setIs_gk(int is_gk) {
		this.is_gk = is_gk;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public List<Image> getPicList() {
		return picList;
	}
	public void setPicList(List<Image> picList) {
		this.picList = picList;
	}
	public int getPlCounts() {
		return plCounts;
	}
	public void setPlCounts(int plCounts) {
		this.plCounts = plCounts;
	}
	public int getZanCounts() {
		return zanCounts;
	}
	public void setZanCounts(int zanCounts) {
		this.zanCounts = zanCounts;
	}
	public int getIsown() {
		return isown;
	}
	public void setIsown(int isown) {
		this.isown = isown;
	}	
	
	@Override
	public String toString() {
		return "GrowInfo [grow_id=" + grow_id + ", student_id=" + student_id
				+ ", admin_id=" + admin_id + ", admin_title=" + admin_title
				+ ", student_name=" + student_name + ", isown=" + isown
				+ ", height=" + height + ", weight=" + weight + ", title="
				+ title + ", age=" + age + ", is_gk=" + is_gk
				+ ", create_time=" + create_time + ", picList=" + picList
				+ ", plCounts=" + plCounts + ", zanCounts=" + zanCounts + "]";
	}
	/**
	 * Rebuilds an instance by reading in the order writeToParcel wrote: three ints, two strings,
	 * two ints, a double, two strings, an int, a string, the list, then two ints.
	 */
	public static final Creator<GrowInfo> CREATOR = new Creator<GrowInfo>() {
		
		@Override
		public GrowInfo[] newArray(int size) {
			// Used when unparcelling arrays; every slot of the new array starts as null.
			return new GrowInfo[size];
		}
		
		@Override
		public GrowInfo createFromParcel(Parcel in) {
			GrowInfo instance = new GrowInfo();
			
			instance.grow_id =in.readInt();
			instance.student_id=in.readInt();
			instance.admin_id=in.readInt();
			instance.admin_title=in.readString();
			instance.student_name=in.readString();
			instance.isown=in.readInt();
			instance.height=in.readInt();
			instance.weight=in.readDouble();
			instance.title=in.readString();
			instance.age=in.readString();
			instance.is_gk=in.readInt();
			instance.create_time=in.readString();
	        // The class loader from Image lets the Parcel resolve the elements; the result is an
	        // ArrayList whatever List type was written, or null if null was written.
	        instance.picList=in.readArrayList(Image.class.getClassLoader());
	        instance.plCounts=in.readInt();
	        instance.zanCounts=in.readInt();
	        return instance;
		}
	};
	
	@Override
	public int describeContents() {
		// Returns 0, declaring no file descriptors among the written contents.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Each write here is mirrored by one read in createFromParcel at the same position; a
		// mismatched order shifts every later field and can misread types.
		out.writeInt(grow_id);
		out.writeInt(student_id);
		out.writeInt(admin_id);
		out.writeString(admin_title);
		out.writeString(student_name);
		out.writeInt(isown);
		out.writeInt(height);
		out.writeDouble(weight);
		out.writeString(title);
		out.writeString(age);
		out.writeInt(is_gk);
		out.writeString(create_time);
		out.writeList(picList);
		out.writeInt(plCounts);
		out.writeInt(zanCounts);
	}

}
