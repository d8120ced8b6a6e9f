/*
 * Small replacement for the Google Analytics hit builders (see GoogleAnalytics): each builds the
 * parameter map of a screen view or an event hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	protected static class HitBuilder {
		protected final Map<String, String> params = new HashMap<String, String>();

		public Map<String, String> build() {
			return new HashMap<String, String>(params);
		}
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() {
			params.put("&t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() {
			params.put("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}
	}
}
