/*
 * Builds the default checks in a fixed order: four domain reachability checks first, then the
 * music list, banner and MV list checks. Constructing each DomainCheck also records its domain in
 * DomainCheck's shared set.
 */
package com.zaltatro.framework.netcheck;

import android.content.Context;

import com.zaltatro.framework.nettest.NetTestItem;

import java.util.ArrayList;
import java.util.List;

public class CheckFactory {
	
	public static NetTestItem[] createChecks(Context context) {
		List<NetTestItem> list = new ArrayList<NetTestItem>();
		
		list.add(new DomainCheck("Domain", "www.baidu.com"));
		list.add(new DomainCheck("Domain", "www.163.com"));
		list.add(new DomainCheck("Domain", "www.qq.com"));
		list.add(new DomainCheck("Domain", "www.musicservice.example"));
		
		list.add(new MusicListProvider());
		list.add(new BannerCheck());
		list.add(new MvListCheck());
		
		return list.toArray(new NetTestItem[0]);
	}

}
