/*
 * Reads a file as UTF-8 text and turns JSON text into an object of a given Type with Gson.
 */
package com.welnorex.magazinesHD.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GsonUtil {

	/**
	 * Takes a Context but keeps nothing from it.
	 */
	public GsonUtil(Context context) {
	}

	/** The file's text, or "" when it can't be read. */
	public String readFromFile(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogUtil.Log("readFromFile " + path + ": " + e);
			return "";
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T json2bean(String json, Type type) {
		// The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
		// caller's assignment; pass a TypeToken's type for generic lists.
		return (T) new Gson().fromJson(json, type);
	}
}
