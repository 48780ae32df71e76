/*
 * Builds and runs a paged keyword search as a GET request with a fixed page size of 12.
 */
package com.caldenex.asklite.api;

import java.net.URLEncoder;

public class SearchRequest extends GetRequest{
	static String DEFAULT_PAGE_SIZE = "12";
	
	public SearchRequest(){
		setAction("Search");
	}
	
	public final boolean search(String keyword,long pageIndex){
		String encodedKeyword = URLEncoder.encode(keyword);
		addParam("keyword",encodedKeyword);
		addParam("pagenum",String.valueOf(pageIndex));
		addParam("pagesize",DEFAULT_PAGE_SIZE);
		// The signature is built from the raw keyword, not the encoded one. For example, keyword
		// "a b" with page 2 signs "a b212".
		addSign(keyword + pageIndex +  DEFAULT_PAGE_SIZE);
		
		return execute();
	}

}
