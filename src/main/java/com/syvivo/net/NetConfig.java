/*
 * Settings shared by a server or client and its connections: the address defaults to
 * localhost:7777, the logger starts with no printers and so prints nothing, and the filters start
 * empty.
 */
package com.syvivo.net;

import com.syvivo.log.Logger;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class NetConfig {

	private InetSocketAddress	address	= new InetSocketAddress("localhost", 7777);
	private Logger				logger	= new Logger();
	private List<ByteFilter>	filters	= new ArrayList<>();

	public InetSocketAddress getAddress() {
		return address;
	}

	public Logger getLogger() {
		return logger;
	}

	public void addFilter(ByteFilter filter) {
		filters.add(filter);
	}

	/**
	 * The live list, which Connection walks in insertion order on every read.
	 */
	public List<ByteFilter> getFilters() {
		return filters;
	}

}
