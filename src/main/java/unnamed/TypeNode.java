/*
 * Base node of a parsed type tree. Nodes chain through next, each accessor throws a
 * RuntimeException naming the node's type unless a subclass overrides it, and getCount defaults to
 * 0.
 */
package unnamed;

/**
 * 解析节点
 */
public class TypeNode {
    public final int type;
    /**
     * Null ends the chain.
     */
    public TypeNode next = null;

   public TypeNode(int type){
        this.type = type;
    }

    public TypeNode getChild(int index){
        throw new RuntimeException("Internal Error: type="+type);
    }

    public TypeNode asMap(){
        throw new RuntimeException("Internal Error: type="+type);
    }

    public int asInt(){
        throw new RuntimeException("Internal Error: type="+type);
    }
    public long asLong(){
        throw new RuntimeException("Internal Error: type="+type);
    }

    public String asString(){
        throw new RuntimeException("Internal Error: type="+type);
    }

    public NodeList asList(){
        throw new RuntimeException("Internal Error: type="+type);
    }

    public int getCount() {
        return 0;
    }
}
