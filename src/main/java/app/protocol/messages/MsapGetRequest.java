/*
 * Builds and parses the MSAP get request from three element kinds: a service descriptor, zero or
 * more context parameters, and the MSAP content. encodeElements turns a MsapGetRequestBody into
 * element codecs, registers each with addElementMapper and sums the lengths their marshal calls
 * return. createContext goes the other way, walking the decoded elementMappers and filling a new
 * body from them. The static elementTypes set gives the superclass the element types this message
 * type is built from.
 */
package app.protocol.messages;

import app.log.LogFacade;
import app.log.model.ContextParameter;
import app.log.model.MsapGetRequestBody;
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
 * Request for MSAP content.
 * <code>
 *      Service descriptor, optional context parameters, MSAP content
 * </code>
 */
public final class MsapGetRequest extends Message
{

	/**
	 * Shared by every instance and filled once by the static block below.
	 */
	private static Set elementTypes = null;
	static
	{
		elementTypes = new HashSet();
		elementTypes.add(ElementType.SERVICE_DESCRIPTOR);
		elementTypes.add(ElementType.CONTEXT_PARAMETER);
		elementTypes.add(ElementType.MSAP_CONTENT);
	}
	
	protected MsapGetRequest(ElementCodecFactory mapperFactory)
	{
		super(MessageType.MSAP_GET_REQUEST, elementTypes, mapperFactory);
	}




	@Override
	protected final int encodeElements(app.log.model.Message body)
	{
		MsapGetRequestBody configUpdate = (MsapGetRequestBody)body;
		
		int eleLength = 0;
		
		// Raw data gates the whole encoding: without it no element is added and 0 is returned,
		// even when settings or entries are present.
		if(configUpdate.getRawData() != null)
		{
	   	    ServiceDescriptorElement serviceDescriptor = new ServiceDescriptorElement();
			eleLength += serviceDescriptor.marshal(configUpdate.getSettings()); 
			
	    	this.addElementMapper(serviceDescriptor);
	    	
			List setting = configUpdate.getEntries();
	    	
	    	if(setting != null)
	    	{
	    		// Parameters are added in list order, between the descriptor and the content. If
	    		// marshal returns 10 for the descriptor, 4 for each of two parameters and 100 for
	    		// the content, eleLength ends at 118.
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
			LogFacade.info("MSAPGetRequest Message content is null");
		}
    	return eleLength;
	}



	@Override
	protected final app.log.model.Message createContext()
	{
	    MsapGetRequestBody configUpdate = new MsapGetRequestBody();
		
		if(!elementMappers.isEmpty())
		{
			Iterator eleIt = (elementMappers.iterator());
			while(eleIt.hasNext())
		    {
			    ElementCodec element = (ElementCodec)eleIt.next();
			    
				// Elements are handled in stored order; a later descriptor or content element
				// overwrites an earlier one, each parameter is appended, and types outside these
				// three cases are skipped.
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
	
						// The entries list is created on the first context parameter, so a body
						// with none keeps its entries unset.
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
			// No elements at all is treated as malformed: it is logged and an exception is thrown
			// instead of returning an empty body.
			LogFacade.info("Emty Message Elements for Request(messageId,sequenceNumber)", getType(), getSequenceNumber());
			throw new IllegalArgumentException("Empty Message Elements for Request(messageId,sequenceNumber)" + getType() +"sequenceNumber: "+getSequenceNumber());			
		}
		return configUpdate;
	}
}
