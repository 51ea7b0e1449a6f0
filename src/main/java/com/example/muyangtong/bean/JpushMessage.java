/*
 * Holds a message's int m_type and int m_id; the no-argument constructor leaves both at zero, and
 * the two-argument one sets them in that order.
 */
package com.example.muyangtong.bean;

public class JpushMessage {
		
	private int m_type;
	private int m_id;
	public JpushMessage(){
		
	}
	public JpushMessage(int m_type,int m_id){
		this.m_type = m_type;
		this.m_id = m_id;
	}
	public int getM_type() {
		return m_type;
	}
	public void setM_type(int m_type) {
		this.m_type = m_type;
	}
	public int getM_id() {
		return m_id;
	}
	public void setM_id(int m_id) {
		this.m_id = m_id;
	}
	@Override
	public String toString() {
		return "JpushMessage [m_type=" + m_type + ", m_id=" + m_id + "]";
	}
	


}
