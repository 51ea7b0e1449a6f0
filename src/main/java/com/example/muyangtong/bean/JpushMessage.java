package com.example.muyangtong.bean;

public class JpushMessage {
		
	private int m_type;
	/**
	 * An int, not text, despite the name.
	 */
	private int m_txt;
	/**
	 * Leaves both fields at 0.
	 */
	public JpushMessage(){
		
	}
	public JpushMessage(int m_type,int m_txt){
		this.m_type = m_type;
		this.m_txt = m_txt;
	}
	public int getM_type() {
		return m_type;
	}
	public void setM_type(int m_type) {
		this.m_type = m_type;
	}
	public int getM_txt() {
		return m_txt;
	}
	public void setM_txt(int m_txt) {
		this.m_txt = m_txt;
	}
	@Override
	public String toString() {
		return "JpushMessage [m_type=" + m_type + ", m_txt=" + m_txt + "]";
	}
	


}
