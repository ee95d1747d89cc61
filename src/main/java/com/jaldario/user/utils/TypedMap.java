/*
 * Provides a string-keyed map of arbitrary values with typed getters. Each getter parses the
 * value's string form and returns a default instead of failing: "" for strings, 0 for numbers,
 * false for booleans.
 */
package com.jaldario.user.utils;

import java.util.HashMap;

public class TypedMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public String getString(String key){
		String str = "";
		try {
			if(!this.containsKey(key))
				return "";
			// A key mapped to null throws here, and the exception is swallowed, so the result is
			// "".
			str = this.get(key).toString();
		} catch (Exception e) {}
		return str;
	}
	
	public int getInt(String key){
		int i = 0;
		try {
			if(!this.containsKey(key))
				return 0;
			String str = this.get(key).toString();
			// Only whole numbers parse, so "12.5" and non-numbers give 0.
			i = Integer.parseInt(str);
		}catch(Exception e){}
		return i;
	}
	
	public double getDouble(String key){
		double i = 0;
		try {
			if(!this.containsKey(key))
				return 0;
			String str = this.get(key).toString();
			i = Double.parseDouble(str);
		}catch(Exception e){}
		return i;
	}
	
	public boolean getBoolean(String key){
		boolean flag=false;
		try {
			if(!this.containsKey(key))
				return false;
			String str=this.get(key).toString();
			// Only "true", in any letter case, gives true; any other text gives false.
			flag= Boolean.parseBoolean(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
