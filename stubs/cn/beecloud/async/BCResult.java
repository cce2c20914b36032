// Stand-in for the BeeCloud SDK (cn.beecloud): the base type of every result handed to a BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
