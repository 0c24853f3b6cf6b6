/*
 * DOM Text node whose operations mostly forward to static DomSupport helpers, passing this node as
 * the target. Sibling nodes form a doubly linked list through nextSibling and previousSibling,
 * which unlink edits and isAttached walks. The XmlContext comes from the node's own context field
 * or, when that is null, from the parent's locale(), so attach captures it before the parent
 * changes. Child getters return null, false or an empty list, and many optional DOM queries throw
 * DomFault instead of answering.
 */
package unnamed;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

public class XmlTextNode implements Text, OwnedNode
{
    public XmlContext  context;
    /**
     * Held as Object: isAttached casts it to DocumentNode, and locale and attach cast it to
     * OwnedNode, while ownerFragment treats any other type as detached.
     */
    public Object      parent;
    public XmlTextNode nextSibling;
    public XmlTextNode previousSibling;
    /**
     * Set only by attach, together with parent and flags.
     */
    public int         nodeIndex;
    public int         flags;

    public XmlTextNode(XmlContext context) {
        this.context = context;
    }

    public final boolean isAttached() {
        DocumentNode owner = (DocumentNode) parent;
        // An owner without a nodeMap counts any node as attached. Otherwise the list from
        // firstTextNode is scanned one node at a time, and an empty list means not attached.
        if (owner.nodeMap == null) return true;
        XmlTextNode        node = owner.firstTextNode; if (node == null) return false;
        for (; node != null; node = node.nextSibling)
        if (node == this) {
            return true;
        }
        return false;
    }

    /**
     * Returns the possibly new head. For list A, B, C, unlink(A, B) links A to C and returns A,
     * while unlink(A, A) returns B. The node must be in the list starting at head, and a non-head
     * node needs a non-null previousSibling.
     */
    public static XmlTextNode unlink(XmlTextNode head, XmlTextNode node) {
        if (head == node) {
            head = node.nextSibling;
        } else {
            node.previousSibling.nextSibling = node.nextSibling;
        }
        XmlTextNode next = node.nextSibling;
        if (next != null) next.previousSibling = node.previousSibling;
        node.nextSibling = null;
        node.previousSibling = null;
        return head;
    }

    // Keeps the context of the previous parent before the node is moved.
    public final void attach(int nodeIndex, Object parent, int flags) {
        // A null context is resolved through the current parent, which must then be an OwnedNode.
        // Assigning parent first would pick up the new parent's context instead.
        if (context == null) {
            context = ((OwnedNode) this.parent).locale();
        }
        this.parent = parent;
        this.nodeIndex = nodeIndex;
        this.flags = flags;
    }
    
    @Override
    public final Node appendChild(Node newChild) {
        // Same as insertBefore with a null reference node.
        return DomSupport.insertBefore(this, newChild, null);
    }
    @Override
    public final void appendData(String arg) {
        DomSupport.appendData(this, arg);
    }

    @Override
    public final Node cloneNode(boolean deep) {
        return (Node) DomSupport.query(this, new CloneOptions(deep));
    }

    @Override
    public final short compareDocumentPosition(Node other) {
        return DomSupport.compareDocumentPosition(this, other);
    }

    @Override
    public final DocumentFragmentImpl ownerFragment() {
        if (!(parent instanceof OwnedNode)) return null; // a detached node
        // Builds a new fragment from this node's context that holds only this node.
        DocumentFragmentImpl f = locale().createFragment();
        f.add(this);
        return f;
    }

    @Override
    public final void deleteData(int offset, int count) {
        DomSupport.deleteData(this, offset, count);
    }

    @Override
    public final QName getQName() {
        return null;
    }

    @Override
    public final NamedNodeMap getAttributes() {
        return null;
    }

    @Override
    public final String getBaseURI() {
        // Unsupported queries like this one throw DomFault with code 5 rather than returning a
        // default.
        throw new DomFault((byte) 5);
    }

    @Override
    public final NodeList getChildNodes() {
        return DomSupport.EMPTY_NODE_LIST;
    }

    @Override
    public final String getData() {
        return DomSupport.getData(this);
    }

    @Override
    public final Object getFeature(String feature, String version) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final Node getFirstChild() {
        return null;
    }

    @Override
    public final Node getLastChild() {
        return null;
    }

    @Override
    public final int getLength() {
        return DomSupport.getData(this).length();
    }

    @Override
    public final String getLocalName() {
        return DomSupport.getLocalName(this);
    }

    @Override
    public final String getNamespaceURI() {
        return DomSupport.getNamespaceURI(this);
    }

    @Override
    public final Node getNextSibling() {
        // The two sibling lookups differ only in the NodeMapper code: 5 here and 15 in
        // getPreviousSibling.
        return (Node) DomSupport.querySibling(this, new NodeMapper((byte) 5));
    }

    @Override
    public final String getNodeName() {
        return DomSupport.getNodeName(this);
    }

    @Override
    public final short getNodeType() {
        // Delegates to kind, the only overridable instance method, so a subclass can report a
        // different node type; here it is TEXT_NODE, which is 3.
        return (short) kind();
    }

    @Override
    public int kind() {
        return Node.TEXT_NODE;
    }

    @Override
    public final String getNodeValue() {
        // The node value is the text data itself, and setNodeValue writes through the same setData
        // helper.
        return DomSupport.getData(this);
    }

    @Override
    public final Document getOwnerDocument() {
        return (Document) DomSupport.query(this, new NodeMapper((byte) 14));
    }

    @Override
    public final Node getParentNode() {
        return (Node) DomSupport.query(this, new NodeMapper((byte) 12));
    }

    @Override
    public final String getPrefix() {
        return DomSupport.getPrefix(this);
    }

    @Override
    public final Node getPreviousSibling() {
        return (Node) DomSupport.querySibling(this, new NodeMapper((byte) 15));
    }

    @Override
    public final String getTextContent() {
        throw new DomFault((byte) 5);
    }

    @Override
    public final Object getUserData(String key) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final String getWholeText() {
        throw new DomFault((byte) 5);
    }

    @Override
    public final boolean hasAttributes() {
        return false;
    }

    @Override
    public final boolean hasChildNodes() {
        return false;
    }

    @Override
    public final Node insertBefore(Node newChild, Node refChild) {
        return DomSupport.insertBefore(this, newChild, refChild);
    }

    @Override
    public final void insertData(int offset, String arg) {
        DomSupport.insertData(this, offset, arg);
    }

    @Override
    public final boolean isDefaultNamespace(String namespaceURI) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final boolean isElementContentWhitespace() {
        throw new DomFault((byte) 5);
    }

    @Override
    public final boolean isEqualNode(Node arg) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final boolean isSameNode(Node other) {
        return DomSupport.isSameNode(this, other);
    }

    @Override
    public final boolean isSupported(String feature, String version) {
        locale();
        return DomSupport.isSupported(feature, version);
    }

    @Override
    public final XmlContext locale() {
        // Recurses through parents until one supplies a context; a node with neither a context nor
        // an OwnedNode parent fails the cast.
        return (context != null) ? context : ((OwnedNode) parent).locale();
    }

    @Override
    public final String lookupNamespaceURI(String prefix) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final String lookupPrefix(String namespaceURI) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final void normalize() {
        DomSupport.apply(this, new NormalizeVisitor((byte) 0));
    }

    @Override
    public final Node removeChild(Node oldChild) {
        return DomSupport.removeChild(this, oldChild);
    }

    @Override
    public final Node replaceChild(Node newChild, Node oldChild) {
        return DomSupport.replaceChild(this, newChild, oldChild);
    }

    @Override
    public final void replaceData(int offset, int count, String arg) {
        DomSupport.replaceData(this, offset, count, arg);
    }

    @Override
    public final Text replaceWholeText(String content) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final void setData(String data) {
        DomSupport.setData(this, data);
    }

    @Override
    public final void setNodeValue(String nodeValue) {
        DomSupport.setData(this, nodeValue);
    }

    @Override
    public final void setPrefix(String prefix) {
        DomSupport.apply(this, new ConsumerAction(prefix, (byte) 0));
    }

    @Override
    public final void setTextContent(String textContent) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final Object setUserData(String key, Object data, UserDataHandler handler) {
        throw new DomFault((byte) 5);
    }

    @Override
    public final Text splitText(int offset) {
        String v = DomSupport.getData(this);
        // Offsets 0 and length are both valid. For data Hello world and offset 5, this node keeps
        // Hello and the returned node holds a space followed by world. An offset equal to the
        // length yields an empty new node.
        if (offset < 0 || offset > v.length()) {
            throw new IndexError((byte) 1);
        }
        // v was read before the delete, so substring still sees the full original text.
        DomSupport.deleteData(this, offset, (v.length() - offset));
        XmlTextNode node = DomSupport.createTextNode(this, v.substring(offset));
        OwnedNode  parent = (OwnedNode) (Node) DomSupport.query(this, new NodeMapper((byte) 12));
        // A node without a parent returns the new node unattached.
        if (parent != null) {
            // Inserting before this node's next sibling places the new node directly after this
            // one, or at the end when there is no next sibling.
            DomSupport.insertBefore(parent, node, (Node) DomSupport.querySibling(this, new NodeMapper((byte) 5)));
            XmlContext locale = locale();
            RangeCache   cached = locale.startCache;
            // Start and end caches that point at the parent get index -1, because the insertion
            // shifts the positions of the later children.
            if (cached.node == parent) {
                cached.index = -1L;
            }
            cached = locale.endCache;
            if (cached.node == parent) {
                cached.index = -1L;
            }
        }
        return node;
    }

    @Override
    public final String substringData(int offset, int count) {
        return DomSupport.substringData(this, offset, count);
    }
}
