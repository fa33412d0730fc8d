/*
 * Serves as the descriptor held by StatisticsResponseBody and StatisticsNotificationBody. Each
 * setter stores its value unchecked, and serviceType stays null until it is set.
 */
package app.log.model;

/**
 * Service type and service id.
 */
public final class ServiceDescriptorBody extends BaseMessage {

    private ServiceType serviceType;
    /**
     * Any int is accepted, negatives included.
     */
    private int serviceId;

    public final ServiceType getServiceType() {
        return serviceType;
    }
    public final void setServiceType(final ServiceType serviceType) {
        this.serviceType = serviceType;
    }
    public final int getServiceId() {
        return serviceId;
    }
    public final void setServiceId(final int serviceId) {
        this.serviceId = serviceId;
    }

}
