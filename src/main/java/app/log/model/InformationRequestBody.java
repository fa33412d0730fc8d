package app.log.model;

/**
 * Information request holding a name and a node.
 */
public final class InformationRequestBody extends RequestMessage {

    private CategoryScope getName;
    private String getNode;

    /**
     * The fields are crossed: getNode() reads the field getName, and getName() reads getNode.
     */
    public final CategoryScope getNode() {
        return getName;
    }

    public final void setNode(CategoryScope node) {
        this.getName = node;
    }

    public final String getName() {
        return getNode;
    }

    public final void setName(String name) {
        this.getNode = name;
    }
}
