/*
 * Builds and parses the MSAP get response, made of a service descriptor, zero or more context
 * parameters and the MSAP content. encodeElements reads a MsapGetResponseBody, creates a codec per
 * element, registers it with addElementMapper and adds up the lengths returned by marshal.
 * createContext reads back the codecs held in elementMappers and fills a new MsapGetResponseBody.
 * The static elementTypes set names the element types handed to the superclass for this message
 * type.
 */
package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.ContextParameter;
import app.log.model.MsapGetResponseBody;
import app.log.model.ElementCodecFactory;
import app.log.model.ServiceDescriptorBody;
import app.log.model.RawData;
import app.message.ElementCodec;
import app.message.ElementType;
import app.message.Message;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Response carrying MSAP content.
 * <code>
 *      Service descriptor, optional context parameters, MSAP content
 * </code>
 */
public final class MsapGetResponse extends Message
{
	/**
	 * One set for all instances, filled by the static block below.
	 */
	private static Set elementTypes = null;
	static
	{
		elementTypes = new HashSet();
		elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
		elementTypes.add(ElementType.CONTEXT_PARAMETER);
		elementTypes.add(ElementType.MSAP_CONTENT);
	}
	
	protected MsapGetResponse(ElementCodecFactory mapperFactory)
	{
		super(MessageType.MSAP_GET_RESPONSE, elementTypes, mapperFactory);
	}

	@Override
	protected final int encodeElements(app.log.model.Message body)
	{
		MsapGetResponseBody configUpdate = (MsapGetResponseBody)body;
		
		int eleLength = 0;
		
		// Nothing is encoded unless raw data is present; in that case only a log line is written
		// and the length stays 0.
		if(configUpdate.getRawData() != null)
		{
	   	    ServiceDescriptorElement serviceDescriptor = new ServiceDescriptorElement();
			eleLength += serviceDescriptor.marshal(configUpdate.getSettings()); 
			
	    	this.addElementMapper(serviceDescriptor);
	    	
			List setting = configUpdate.getEntries();
	    	
	    	if(setting != null)
	    	{
	    		// Each context parameter becomes its own element, in list order, after the
	    		// descriptor and before the content; a null list adds none. With marshal results
	    		// of 10, 4, 4 and 100 the total is 118.
	    		Iterator ssIt = ((configUpdate.getEntries()).iterator());
	    		while(ssIt.hasNext())
	    		{
	    			ContextParameterElement contextParam = new ContextParameterElement();
	    			eleLength += contextParam.marshal((ContextParameter)ssIt.next());
	    			this.addElementMapper(contextParam);
	    		}
	    	}
	
	    	MsapContentElement msapContent = new MsapContentElement();
	    	eleLength += msapContent.marshal(configUpdate.getRawData());
	    	this.addElementMapper(msapContent);
		}
		else
		{
			LogFacade.info("MSAPGetResponse Message content is null");
		}
    	return eleLength;
	}

	@Override
	protected final app.log.model.Message createContext()
	{
	    MsapGetResponseBody configUpdate = new MsapGetResponseBody();
		
		if(!elementMappers.isEmpty())
		{
			Iterator eleIt = (elementMappers.iterator());
			while(eleIt.hasNext())
		    {
			    ElementCodec element = (ElementCodec)eleIt.next();
			    
				// Walks the stored elements in order: a second descriptor or content element
				// replaces the first, parameters accumulate, and any other element type is
				// ignored.
				switch(element.getElementType())
				{

					case SERVICE_DESCRIPTOR:
					{
						ServiceDescriptorBody header = (ServiceDescriptorBody)element.unmarshal();
						configUpdate.setSettings(header);
					}
					break;
	
					case CONTEXT_PARAMETER:
					{
						ContextParameter ac = (ContextParameter)element.unmarshal();
	
						// Appends to an existing list, or starts a new one holding this first
						// parameter.
						if(configUpdate.getEntries() != null)
						{
							configUpdate.getEntries().add(ac);
						}
						else
						{
							List ssList = new ArrayList();
							ssList.add(ac);
							configUpdate.setEntries(ssList);
						}
					}
					break;	  

					case MSAP_CONTENT:
					{
						configUpdate.setRawData((RawData)element.unmarshal());
					}
					break;
				}
			}				
	    }
		else
		{
			// An empty element list is logged and rejected with an exception rather than yielding
			// an empty response body.
			LogFacade.info("Empty Message Elements for Response(messageId,sequenceNumber)", getType(), getSequenceNumber());
			throw new IllegalArgumentException("Empty Message Elements for Response(messageId,sequenceNumber)" + getType() +"sequenceNumber: "+getSequenceNumber());					}
	    return configUpdate;	
	}
}
