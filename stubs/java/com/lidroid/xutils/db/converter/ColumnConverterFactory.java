// Stand-in for xUtils' ColumnConverterFactory (com.lidroid.xutils, not served by any registry): converters for field
// types other than numbers, booleans and text, registered by the app.
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
	private static final ConcurrentHashMap<Class<?>, ColumnConverter> converters = new ConcurrentHashMap<Class<?>, ColumnConverter>();

	public static void registerColumnConverter(Class<?> columnType, ColumnConverter converter) {
		converters.put(columnType, converter);
	}

	public static ColumnConverter getColumnConverter(Class<?> columnType) {
		// Only registered types give a converter; any other, String included, gives null here,
		// unlike xUtils, which has built-in converters for those.
		return converters.get(columnType);
	}
}
