/*
 * Lets an object receive a weak reference to a Node, which it does not keep alive, and report its
 * Node subtype.
 */
package app.node;

import com.cloud.tmc.kernel.node.Node;

import java.lang.ref.WeakReference;

/**
 * NodeHolder持有内部Node引用
 */
public interface NodeHolder<T extends Node> {

  void setNode(WeakReference<T> node);

  Class<T> getNodeType();

}
