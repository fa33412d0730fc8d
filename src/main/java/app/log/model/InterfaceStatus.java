package app.log.model;

public final class InterfaceStatus extends BaseMessage {


    /**
     * All three fields start null until set. fromCode in each enum also returns null for unknown
     * codes.
     */
    private AdminState adminState;
    private OperState operState;
    private OptimizationMode mode;

    /**
     * @return the adminState
     */
    public final AdminState getAdminState() {
        return adminState;
    }

    /**
     * @param adminState the adminState to set
     */
    public final void setAdminState(AdminState adminState) {
        this.adminState = adminState;
    }

    /**
     * @return the operState
     */
    public final OperState getOperState() {
        return operState;
    }

    /**
     * @param operState the operState to set
     */
    public final void setOperState(OperState operState) {
        this.operState = operState;
    }

    /**
     * @return the mode
     */
    public final OptimizationMode getMode() {
        return mode;
    }

    /**
     * @param mode the mode to set
     */
    public final void setMode(OptimizationMode mode) {
        this.mode = mode;
    }

    @Override
    public final String toString() {
        // Builds XML-like text, one element per line, each line ending in a space and newline.
        // Null fields print as "null", and constants print their lowercase names, e.g.
        // "<AdminState = enabled/>".
        StringBuffer buffer = new StringBuffer();
        buffer.append("<InterfaceStatus> \n");
        buffer.append("<AdminState = " + this.adminState + "/> \n");
        buffer.append("<OperState = " + this.operState + "/> \n");
        buffer.append("<Mode = " + this.mode + "/> \n");
        buffer.append("</InterfaceStatus>");

        return buffer.toString();
    }


}
