package app.log.model;

/**
 * The MOBILITY_DETAILS element.
 * Not final, so it can be subclassed. type may be an UnknownAssociation when the code matched no
 * constant.
 */
public class MobilityDetails extends BaseMessage {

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
