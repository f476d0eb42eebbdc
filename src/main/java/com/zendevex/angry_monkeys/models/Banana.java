/*
 * Empty model with only a no-argument constructor and no state.
 */
package com.zendevex.angry_monkeys.models;

public class Banana {

	public Banana() {
	}
	
}
