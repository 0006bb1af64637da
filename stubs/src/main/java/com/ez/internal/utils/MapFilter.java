// Stand-in for the host client's MapFilter: decides from a map of values (a row) whether it is filtered out.
package com.ez.internal.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface MapFilter<K, V> {

	/** @return true when the values are filtered out */
	boolean filter(Map<K, V> values);

	/** Filters out the values whose entry for the key is missing, null or an empty text. */
	class EmptyStringMapFilter<K, V> implements MapFilter<K, V> {
		private final K key;

		private EmptyStringMapFilter(K key) {
			this.key = key;
		}

		public static <K, V> MapFilter<K, V> createFilter(K key) {
			return new EmptyStringMapFilter<>(key);
		}

		@Override
		public boolean filter(Map<K, V> values) {
			V value = values.get(key);
			return value == null || value.toString().isEmpty();
		}
	}

	/** Filters out the values that every one of its filters filters out. */
	class AndMapFilter<K, V> implements MapFilter<K, V> {
		private final List<MapFilter<K, V>> filters;

		private AndMapFilter(List<MapFilter<K, V>> filters) {
			this.filters = filters;
		}

		@SafeVarargs
		public static <K, V> MapFilter<K, V> createFilter(MapFilter<K, V>... filters) {
			return new AndMapFilter<>(Arrays.asList(filters));
		}

		@Override
		public boolean filter(Map<K, V> values) {
			for (MapFilter<K, V> f : filters) {
				if (!f.filter(values)) {
					return false;
				}
			}
			return !filters.isEmpty();
		}
	}
}
