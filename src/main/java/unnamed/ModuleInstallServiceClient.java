/*
 * Describes the Google Play services module install service to the RequestContext base class. It
 * supplies the interface descriptor, the start action, the feature list, a minimum version number
 * and a flag requiring Play services, and turns the bound IBinder into a service proxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ModuleInstallServiceClient extends RequestContext
{
	@Override
	public final String getServiceDescriptor(){
		return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
	}
	
	@Override
	public final String getStartServiceAction(){
		return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
	}
	
	@Override
	public final IInterface mapToContract(final IBinder binder){
		if(binder == null){
			return null;
		}
		IInterface localInterface=binder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
		// A binder whose local interface is already a ModuleInstallServiceProxy is returned as it
		// is. Any other binder is wrapped in a new proxy under the same descriptor, and a null
		// binder gives null.
		return (localInterface instanceof ModuleInstallServiceProxy) ?
				(ModuleInstallServiceProxy)localInterface :
				new ModuleInstallServiceProxy(binder,"com.google.android.gms.common.moduleinstall.internal.IModuleInstallService",(byte)0);
	}
	
	@Override
	public final FeatureVersion[] getFeatures(){
		return ModuleInstallConstants.ALL_MODULES;
	}
	
	@Override
	public final int getMinApkVersion(){
		return 17895000;
	}
	
	@Override
	public final boolean requiresGooglePlayServices(){
		return true;
	}
	
	/**
	 * All arguments go unchanged to RequestContext.
	 */
	public ModuleInstallServiceClient(final Context context, final Looper looper, final int id, final OptionCallback optionCallback, final ResultListener4 resultListener, final ErrorListener errorListener){
		super(context, looper, id, optionCallback, resultListener, errorListener);
	}
}
