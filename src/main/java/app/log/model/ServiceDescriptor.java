package app.log.model;

/**
 * Not final, so it can be subclassed. type may be an UnknownAssociation when the code matched no
 * constant.
 */
public class ServiceDescriptor extends BaseMessage {

    private AssociationKind type;
    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel( String label ) {
        this.label = label;
    }

    public final AssociationKind getType() {
        return type;
    }

    public final void setType( AssociationKind type ) {
        this.type = type;
    }

}
