// Stand-in for the BeeCloud SDK (cn.beecloud): receives a payment or query result, on a worker
// thread.
package cn.beecloud.async;

public interface BCCallback {

	void done(BCResult result);
}
