package com.eldaza.screenflash.colorthemes.util;

import java.io.File;

/**
 * Each override runs the superclass handling first and then notifies storageManager.callback,
 * which must be non-null by then.
 */
public final class StorageDownloadListener extends com.a.a.c.c {

	final StorageManager storageManager;

	public StorageDownloadListener(StorageManager storageManager, String url, String dirPath) {
		super(url, dirPath);
		this.storageManager = storageManager;
	}

	@Override
	public final void a() {
		storageManager.callback.onDownloadFinish();
	}

	@Override
	public final void a(com.a.a.i.c cVar) {
		super.a(cVar);
		storageManager.callback.onProgress(cVar.f);
	}

	@Override
	public final void a(com.a.a.j.a.b_2<File, ? extends com.a.a.j.a.b_2> delVar) {
		super.a(delVar);
		storageManager.callback.onDownloadStart();
	}

	@Override
	public final void a(com.a.a.i.d<File> dVar) {
		super.a(dVar);
	}
}
