package app.log.model;

import java.util.Set;

public final class LocationServiceCapability extends BaseMessage
	{
	/**
	 * Four raw sets, each null until set and kept as the caller's own instance, so later changes
	 * to a passed set show up here. The element types are not checked.
	 */
	private Set categories, sources, types, flags;
	
	/**
	 * @return the flags
	 */
	public final Set getFlags()
		{
		return flags;
		}
	
	/**
	 * @param flags the flags to set
	 */
	
	public final void setFlags(Set flags)
		{
		this.flags = flags;
		}
	
	/**
	 * @return the types
	 */
	public final Set getTypes()
		{
		return types;
		}
	
	/**
	 * @param types the types to set
	 */
	
	public final void setTypes(Set types)
		{
		this.types = types;
		}
	
	/**
	 * @return the sources
	 */
	public final Set getSources()
		{
		return sources;
		}
	
	/**
	 * @param sources the sources to set
	 */
	
	public final void setSources(Set sources)
		{
		this.sources = sources;
		}
	
	/**
	 * @return the categories
	 */
	public final Set getCategories()
		{
		return categories;
		}

	/**
	 * @param categories the categories to set
	 */
	public final void setCategories(Set categories)
		{
		this.categories = categories;
		}
	}
