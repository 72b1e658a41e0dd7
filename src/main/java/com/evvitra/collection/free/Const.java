/*
 * Holds public mutable static fields and a five-constant enum, nothing else.
 */
package com.evvitra.collection.free;

public class Const {
	public static personStyle notPlayNum=personStyle.zero;
	public static String dayNum;
	public static int curText=0;
	public enum personStyle{
		zero,one,three,seven,fourteen
	}

}
