/*
 * Sends content provider work to the "kugoumedia" authority in chunks of at most batchSize items.
 * applyInBatches slices a list of ContentProviderOperation objects and joins the
 * ContentProviderResult of each applyBatch call through resultsToList. bulkInsertInBatches slices
 * a ContentValues array and adds up the row counts that each bulkInsert reports. Both catch any
 * exception, print it, and return what earlier chunks already produced, so a failure midway leaves
 * those chunks applied.
 */
package com.zaltatro.framework.database.util;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public class BatchOperations {
	/**
	 * Chunk size shared by both methods; a value of -1 makes them send everything in one call.
	 */
	private static int batchSize = 500;

	public static ArrayList applyInBatches(Context context,
			ArrayList paramArrayList) {
		ArrayList localArrayList = new ArrayList();
		try {
			if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
				if ((paramArrayList.size() > batchSize) && (batchSize != -1)) {
					int k = paramArrayList.size();
					// The chunk count is one more than the whole quotient, and the last chunk
					// takes the remainder: for 1200 operations m is 3, giving chunks 0–499,
					// 500–999 and 1000–1199 (200 items).
					int m = 1 + k / batchSize;
					for (int i = 0; i < m; i++) {
						int i1 = batchSize;
						if (m == i + 1)
							i1 = k - batchSize * (m - 1);
						int i4 = i * batchSize;
						int i2 = i4 + i1;
						ArrayList localArrayList2 = new ArrayList();
						for (int i3 = i4; i3 < i2; i3++) {
							ContentProviderOperation localContentProviderOperation = (ContentProviderOperation) paramArrayList
									.get(i3);
							localArrayList2.add(localContentProviderOperation);
						}
						// Each chunk is its own applyBatch call, so results keep the input order
						// but the chunks are not applied as one unit.
						localArrayList.addAll(resultsToList(context
								.getContentResolver().applyBatch(
										"kugoumedia",
										localArrayList2)));
					}
					return localArrayList;
				}
				// Lists of batchSize or fewer items go through a single applyBatch call.
				localArrayList
						.addAll(resultsToList(context.getContentResolver()
								.applyBatch("kugoumedia",
										paramArrayList)));
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localArrayList;
	}

	/**
	 * Copies the result array into a list in the same order.
	 */
	private static ArrayList resultsToList(
			ContentProviderResult[] paramArrayOfContentProviderResult) {
		ArrayList localArrayList = new ArrayList();
		int j = paramArrayOfContentProviderResult.length;
		for (int i = 0; i < j; i++) {
			ContentProviderResult localContentProviderResult = paramArrayOfContentProviderResult[i];
			localArrayList.add(localContentProviderResult);
		}
		return localArrayList;
	}

	public static int bulkInsertInBatches(Context context, Uri paramUri,
			ContentValues[] paramArrayOfContentValues) {
		ContentResolver contentResolver;
		int i=0;
		try{
			i=0;
			if ((paramArrayOfContentValues != null) && (paramArrayOfContentValues.length > 0)){	
				if ((paramArrayOfContentValues.length > batchSize) && (batchSize != -1)) {
					int j = paramArrayOfContentValues.length;
					// Same slicing as applyInBatches: 1200 values give 3 arrays of 500, 500 and
					// 200, each copied from offset l * batchSize.
					int k = 1 + j / batchSize;
					for (int l = 0; l < k; l++) {
						int i1 = batchSize;
						if (k == l + 1)
							i1 = j - batchSize * (k - 1);
						ContentValues[] arrayOfContentValues = new ContentValues[i1];
						for (int i2 = 0; i2 < i1; i2++)
							arrayOfContentValues[i2] = paramArrayOfContentValues[(l
									* batchSize + i2)];
						contentResolver=context.getContentResolver();
						// Running total of inserted rows; if a later chunk throws, the count from
						// earlier chunks is still returned.
						i+=contentResolver.bulkInsert(paramUri, arrayOfContentValues);
					}
				}else{
					contentResolver=context.getContentResolver();
					i=contentResolver.bulkInsert(paramUri, paramArrayOfContentValues);
				}				
			}	
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return i;
	}

}
