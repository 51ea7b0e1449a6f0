/*
 * Holds one process-wide admin id as a mutable static int, default zero.
 */
package com.example.muyangtong.constant;

public class Constant {
	public static int admin_id;
}
