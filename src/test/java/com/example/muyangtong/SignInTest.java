package com.example.muyangtong;

import static org.junit.Assert.assertNotNull;

import com.example.muyangtong.ui.HomepagerActivity;

import org.junit.Test;

public class SignInTest extends AppTestCase {

	@Test
	public void logsIn() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		assertNotNull(home);
	}
}
