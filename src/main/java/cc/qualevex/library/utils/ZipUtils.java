/*
 * Moves files between a directory tree and a zip archive through one shared 8 KB copy loop. unzip
 * reads entries in stream order and writes each under the target, creating folders on the way;
 * zipDirectory walks the tree depth first, writing each directory entry before its contents and
 * passing the grown name prefix down.
 */
package cc.qualevex.library.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 解压 zip 到目录，或把整个目录（含子目录）压成 zip。出错只打印，不抛出。
 * ZipCompressor 只压固定的 fo_tang 目录下的文件，这里的目录由调用方给出。
 */
public class ZipUtils {

	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * 条目按它在 zip 里的相对路径解到 destDir 下，已有的同名文件被覆盖；
	 * 路径落在 destDir 之外的条目跳过。
	 */
	public static void unzip(String zipPath, String destDir) {
		ZipInputStream in = null;
		try {
			File dest = new File(destDir);
			dest.mkdirs();
			// The trailing separator makes the prefix test exact: with destRoot "/data/out/", an
			// entry resolving to "/data/outside/x" fails it although it starts with "/data/out".
			String destRoot = dest.getCanonicalPath() + File.separator;
			in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(dest, entry.getName());
				if (!file.getCanonicalPath().startsWith(destRoot)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are made here because an archive may list a file before, or without, its
				// folder entry.
				file.getParentFile().mkdirs();
				OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
				try {
					// ZipInputStream reads only to the end of the current entry, so copy stops
					// there and getNextEntry moves on; only out is closed here.
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 条目名是相对 srcDir 的路径，所以解压回 srcDir 得到原来的目录内容。
	 */
	public static void zipDirectory(String srcDir, String zipPath) {
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
			// Canonical so that, when zipPath lies inside srcDir, the walk can recognise the
			// archive being written and leave it out.
			File zipFile = new File(zipPath).getCanonicalFile();
			addDirectory(out, new File(srcDir), "", zipFile);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void addDirectory(ZipOutputStream out, File dir, String prefix, File zipFile)
			throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				// A trailing "/" marks a directory entry: for srcDir holding img/a.png the entries
				// are "img/" then "img/a.png".
				out.putNextEntry(new ZipEntry(name + "/"));
				out.closeEntry();
				addDirectory(out, file, name + "/", zipFile);
			} else if (!file.getCanonicalFile().equals(zipFile)) {
				out.putNextEntry(new ZipEntry(name));
				InputStream in = new BufferedInputStream(new FileInputStream(file));
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
