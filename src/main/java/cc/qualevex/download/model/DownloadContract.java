/*
 * Gives the content URIs that DownloadDao queries through the content resolver, one for downloads
 * in progress and one for finished downloads, both under a single authority.
 */
package cc.qualevex.download.model;

import android.net.Uri;

/**
 * Addresses of the downloading and downloaded tables that DownloadDao reaches through the content
 * resolver. Their columns are the ones DownloadDao lists.
 */
public final class DownloadContract {

	/**
	 * Both table URIs are built from this authority, so it must match the provider the resolver
	 * reaches.
	 */
	public static final String AUTHORITY = "cc.qualevex.falv.download";

	public static final class DownloadingTable {
		/**
		 * The last path segment is what separates the two tables under the shared authority.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloading");
	}

	public static final class DownloadedTable {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloaded");
	}
}
