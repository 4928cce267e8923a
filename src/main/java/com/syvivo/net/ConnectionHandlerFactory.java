/*
 * NioServer calls this once per accepted connection, so each connection gets a handler of its own.
 */
package com.syvivo.net;

public interface ConnectionHandlerFactory {

	ConnectionHandler createConnectionHandler();

}
