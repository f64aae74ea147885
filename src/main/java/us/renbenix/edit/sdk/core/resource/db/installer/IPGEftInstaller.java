package us.renbenix.edit.sdk.core.resource.db.installer;

/**
 * Arguments are untyped. Each implementation casts them to its own model, so a wrong type fails
 * with ClassCastException.
 */
public interface IPGEftInstaller {
	public abstract void install(Object model);
	public abstract void update(Object infos);
	public abstract void unInstall(Object infos);
	public abstract void unInstallAll();
}
